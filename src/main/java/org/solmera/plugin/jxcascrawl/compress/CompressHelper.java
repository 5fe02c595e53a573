/*
 * Makes smaller JPEG copies of image files in a compress folder under the app cache.
 * compressToFile reads only the image size first and picks a power-of-two sample factor from it.
 * It then decodes the downsampled bitmap and writes it at the fixed quality. Each failing step
 * returns null instead of throwing.
 */
package org.solmera.plugin.jxcascrawl.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩：长边不超过 1280 像素，JPEG 质量 80，写到缓存目录
 */
public class CompressHelper {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static volatile CompressHelper defaultInstance;

    private final File destinationDir;

    private CompressHelper(Context context) {
        destinationDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (CompressHelper.class) {
                if (defaultInstance == null) {
                    // Only the application context is kept, so the shared instance does not hold
                    // on to the caller's activity.
                    defaultInstance = new CompressHelper(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The compressed copy of the image (same name, in the cache folder "compress"), or null when
     * the file is not an image that can be read or the copy cannot be written.
     */
    public File compressToFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // With inJustDecodeBounds no pixels are decoded; a size of zero or less means the file
        // could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the factor until the long side fits: for 4000x3000 the long side goes 4000,
        // 2000, 1000, so sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            return null;
        }
        // Keeps the source name even for a non-JPEG source, so a later file with the same name
        // overwrites this copy.
        File out = new File(destinationDir, file.getName());
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream) ? out : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is freed once compress has run, whether or not it succeeded.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // the file is complete or already reported
                }
            }
        }
    }
}
