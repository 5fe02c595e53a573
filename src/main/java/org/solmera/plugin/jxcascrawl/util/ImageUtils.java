package org.solmera.plugin.jxcascrawl.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读写
 */
public class ImageUtils {

    /**
     * The image at this path, or null when there is none or it cannot be decoded.
     */
    public static Bitmap loadBitmap(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Writes the bitmap to filePath in this format (quality 100), creating its folders; true when
     * written. With recycle set the bitmap is recycled afterwards.
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        boolean saved = false;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            saved = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saved;
    }
}
