/*
 * Android helpers behind GeneralModule's app-info and cache features. They encode the launcher
 * icon as Base64 PNG, read the version name, and measure and clear cache directories. Measuring
 * and clearing both cover the internal cache directory, plus the external one only while external
 * storage is mounted. Directory walks recurse through listFiles and treat a null listing as empty.
 */
package org.solmera.plugin.general;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class GeneralUtil {
    public static String getAppIconBase64(Context context) {
        // Looked up by name as mipmap/ic_launcher in the app's own package; getIdentifier returns
        // 0 when it is absent, and the method then returns null.
        int id = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
        if (id != 0) {
            Bitmap icon = null;
            ByteArrayOutputStream baos = null;
            String base64 = null;

            try {

                // A failed decode ends in the catch, and the method returns null.
                icon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), id);

                //压缩为PNG并转为Base64
                baos = new ByteArrayOutputStream();
                // PNG ignores the quality value; Base64.DEFAULT wraps the output with line breaks.
                icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (baos!=null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Recycled after encoding to release pixel memory without waiting for garbage
                // collection.
                if (icon != null && !icon.isRecycled()) {
                    icon.recycle();
                }

            }

            return base64;

        } else {
            return null;
        }

    }

    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();

        String version = null;

        // Returns null when the package name is empty or the package manager cannot find the
        // package.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    version = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return version;

    }

    /**
     * Total length of every file under both cache directories, summed recursively by getDirSize.
     */
    public static long getCacheSize(Context context) throws Exception {
        long cacheSize = 0;
        //getCacheDir方法用于获取/data/data//cache目录
        cacheSize += getDirSize(context.getCacheDir());

        //若用户安装该应用的Sdcard目录下面
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //getExternalCacheDir方法用于获取/mnt/sdcard/android/data//cache目录
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }


    /**
     * Empties the internal cache directory but keeps the directory itself, and deletes the
     * external cache directory entirely. The two WebView databases are removed only inside the
     * mounted-storage branch.
     */
    public static void clearCache(Context context) {

        //删除私有目录内/data/data//cache目录内容
        clearDirectory(context.getCacheDir(), true);

        //删除该应用的Sdcard目录下面内容
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());//删除/mnt/sdcard/android/data//cache目录

            //其他缓存目录
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }

    }

    /**
     * Recursive sum of file lengths. Any exception, including one from a null dir, is printed and
     * returns the sum gathered so far.
     */
    private static long getDirSize(File dir) throws Exception {

        long size = 0;
        try {

            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size += getDirSize(files[i]);
                    } else {
                        size += files[i].length();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;

    }

    /**
     * Depth-first: files go through renameAndDelete, and directories are emptied, then removed.
     * Children always pass false, so only the top-level call can keep its directory.
     */
    public static void clearDirectory(File file, boolean withoutSelf) {

        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            renameAndDelete(file);
        } else {

            File[] files = file.listFiles();

            if (null != files) {
                for (File child : files) {
                    clearDirectory(child, false);
                }
            }

            if (!withoutSelf) {//保留根目录
                renameAndDelete(file);
            }
        }

    }

    /**
     * Renames the file to its parent path plus the current milliseconds, then deletes that new
     * name; the result is that of the delete.
     */
    private static boolean renameAndDelete(File file) {
        boolean res = false;

        if (file != null) {

            String newPath = file.getParent() + File.separator + System.currentTimeMillis();
            File tmpFile = new File(newPath);

            //先重命名文件
            file.renameTo(tmpFile);

            //再删除文件
            res = tmpFile.delete();
        }

        return res;

    }

    /**
     * Deletes a directory tree bottom-up. A missing path counts as success, and an empty or
     * unlistable directory is deleted directly. The first child that cannot be deleted stops the
     * walk with false and leaves the rest in place.
     */
    private static boolean deleteRecursively(File fileOrDirectory) {

        boolean res = false;

        if (fileOrDirectory != null) {

            if (!fileOrDirectory.exists()) {
                res = true;
            } else {

                // An existing path that is not a directory is left untouched and yields false.
                if (fileOrDirectory.isDirectory()) {

                    File[] childFile = fileOrDirectory.listFiles();
                    if (childFile == null || childFile.length == 0) {
                        res = fileOrDirectory.delete();
                    } else {

                        for (File f : childFile) {

                            if (f.isFile()) {
                                if (!f.delete()) {
                                    return res;
                                }
                            } else if (f.isDirectory()) {
                                if (!deleteRecursively(f)) {

                                    return res;
                                }
                            }

                        }
                        res = fileOrDirectory.delete();
                    }

                }

            }

        }

        return res;
    }

}
