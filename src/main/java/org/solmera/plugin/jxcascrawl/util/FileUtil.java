package org.solmera.plugin.jxcascrawl.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 相机照片的存放目录
 */
public class FileUtil {

    /**
     * The folder dir under the app's external files (its internal files when there is no external
     * storage), created when missing.
     */
    public static String getDirectory(Context context, String dir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Saves the bitmap as a JPEG named by the current time in the folder dir; returns its path, or
     * "" when it could not be written.
     */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap) {
        String path = getDirectory(context, dir) + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        int n = 1;
        while (new File(path).exists()) {
            path = getDirectory(context, dir) + File.separator + "IMG_" + System.currentTimeMillis() + "_" + n++ + ".jpg";
        }
        return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, false) ? path : "";
    }
}
