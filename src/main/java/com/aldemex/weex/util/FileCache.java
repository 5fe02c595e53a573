/*
 * Builds per-widget paths inside the app's private weex directory: weex/widget/<widget>, and a
 * dist folder beneath it.
 */
package com.aldemex.weex.util;

import android.content.Context;

import java.io.File;

public class FileCache {
    public static String getWidgetDir(Context context, String widget) {
        // getDir creates the weex directory if it does not yet exist.
        String dir = context.getDir("weex", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "widget" + File.separator + widget;
        return dir;
    }

    public static String getWidgetDistDir(Context context, String widget) {
        return getWidgetDir(context, widget) + File.separator + "dist";
    }
}
