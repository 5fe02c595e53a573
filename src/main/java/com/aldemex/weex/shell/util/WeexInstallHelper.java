/*
 * Copies the bundled assets dist tree into a widget's private cache directory and removes it again
 * when the copy fails. It stores the app version name in SharedPreferencesHelper, and isCacheNewer
 * compares that saved value with the installed version.
 */
package com.aldemex.weex.shell.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.aldemex.plugin.update.util.MCCUpdateUtils;
import com.aldemex.weex.util.FileCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WeexInstallHelper {

    /**
     * Preferences key for the last saved version name; it reads as null until saveMainAppVersion
     * has run.
     */
    private final static String KEY_MAIN_APP_LAST_VERSION = "KEY_MAIN_APP_LAST_VERSION";

    public static void saveMainAppVersion(Context context, String versionName) {
        SharedPreferencesHelper.getInstance(context).putString(KEY_MAIN_APP_LAST_VERSION, versionName);
    }

    public static String getMainAppVersion(Context context) {
        return SharedPreferencesHelper.getInstance(context).getStringOrDefault(KEY_MAIN_APP_LAST_VERSION, null);
    }

    public static void clearWidgetCache(Context context, String widget) {
        // Targets the widget's dist directory, not the widget directory above it.
        String widgetDir = FileCache.getWidgetDistDir(context, widget);
        FileIOUtils.deleteFile(new File(widgetDir));
    }

    public static void extractDistToCache(Context context, String widget) {
        try {
            // On error the partially copied dist is removed from the cache.
            copyAssetsRecursive(context, "dist", FileCache.getWidgetDistDir(context, widget));
        } catch (IOException e) {
            e.printStackTrace();
            clearWidgetCache(context, widget);
        }
    }

    public static boolean isCacheNewer(Context context) {
        String appNameAssets = getAppVersionName(context);
        String appNameLast = getMainAppVersion(context);
        // The saved version is the first argument and the installed version the second; a result
        // of zero or more makes this method return true.
        int compare = MCCUpdateUtils.compareVersion(appNameLast, appNameAssets);
        Logger.i("比较两个版本号  assets：" + appNameAssets + " cache:" + appNameLast + " cache > assets ?----> compare:" + compare);
        return compare >= 0;
    }

    private static void copyAssetsRecursive(Context context, String path, String dest) throws IOException {
        // An asset path with children is handled as a directory and recursed into; a path with
        // none is opened as a file. For example, dist/js/app.js is written to dest/js/app.js.
        String[] sub = context.getAssets().list(path);
        if(sub.length > 0) {
            // The destination directory is created before its children are copied.
            new File(dest).mkdirs();
            for(String name : sub) {
                copyAssetsRecursive(context, path + "/" + name, dest + "/" + name);
            }
        } else {
            InputStream fis = context.getAssets().open(path);
            // writeStreamToFile truncates the target and closes this stream when done.
            FileIOUtils.writeStreamToFile(fis, dest);
        }
    }

    /**
     * Returns null when the package name is empty or the package manager cannot find it.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}
