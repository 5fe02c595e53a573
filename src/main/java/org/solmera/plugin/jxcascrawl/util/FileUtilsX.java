/*
 * Small helpers around java.io.File that take path strings. getFileByPath turns a null or empty
 * path into null, and the exists, create, copy and delete helpers treat that null as failure
 * instead of throwing; I/O errors are printed and also give false.
 */
package org.solmera.plugin.jxcascrawl.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtilsX {

    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(String filePath) {
        return fileExists(getFileByPath(filePath));
    }

    /**
     * The file exists, or it and its folders are created (empty).
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) {
            return false;
        }
        // An existing directory at this path counts as failure.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Also false when the file was created by someone else after the exists check above.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the file to destPath (replacing it, creating its folders); true when the copy is
     * there. Copying a file onto itself leaves it as it is.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFileByPath(srcPath);
        File dest = getFileByPath(destPath);
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        try {
            // Without this check, opening the output stream would empty the source before it is
            // read.
            if (src.getCanonicalPath().equals(dest.getCanonicalPath())) {
                return true;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            InputStream in = new FileInputStream(src);
            OutputStream out = null;
            try {
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs even when a read or write throws; that exception then reaches the outer
                // catch and gives false.
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = getFileByPath(filePath);
        // A missing file counts as deleted and gives true; a directory gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // With no separator lastIndexOf is -1, so the whole string comes back; a path ending in a
        // separator gives "".
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }
}
