/*
 * Writes a bitmap as a JPEG at quality 90 to a folder under the app's private files directory and
 * returns the file's absolute path. It returns "" for a null bitmap, a folder that cannot be made,
 * a failed compress or an IO error.
 */
package com.aldemex.plugin.camera.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 保存图片到应用私有目录 filesDir/dir/IMG_时间戳.jpg
     *
     * @return the file's absolute path, or "" when there is no bitmap or it cannot be written
     */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed in every case, including the early return after a failed
            // compress.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is complete or already reported
                }
            }
        }
    }
}
