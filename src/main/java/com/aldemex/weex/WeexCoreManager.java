package com.aldemex.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;

import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weex.module.SDCardDebugHelper;
import com.aldemex.weex.util.FileCache;

import java.io.File;

public class WeexCoreManager {
    /**
     * Zero means unset: startPageActivity adds the colour extra only when the value is non-zero,
     * so a colour whose int value is 0 is never passed on.
     */
    private static int statusBarColor = 0;
    public static String basePath = "";

    public static void setStatusBarColor(@ColorInt int statusBarColor) {
        WeexCoreManager.statusBarColor = statusBarColor;
    }

    public static int getStatusBarColor() {
        return WeexCoreManager.statusBarColor;
    }

    public static void openPage(Activity activity, String url, boolean animation) {
        openPage(activity, url, null, animation);
    }

    public static void openPage(Activity activity, String url, String params, boolean animation) {
        openPage(activity, url, params, animation, false);
    }

    public static void openPage(Activity activity, String url, String params, boolean animation, boolean isTranslucent) {
        Uri uri = Uri.parse(url);
        startPageActivity(activity, uri.getScheme() == null ? toAssetsUrl(url) : url, params, animation, isTranslucent);
    }

    private static void startPageActivity(Context context, String url, String params, boolean animation, boolean isTranslucent) {
        Intent intent = new Intent(context, WXPageActivity.class);
        intent.setData(Uri.parse(url));
        if (params != null) {
            intent.putExtra("COMMON_PARAMS_KEY", params);
        }
        if (!(context instanceof Activity)) {
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from a context that is not an Activity.
            intent.addFlags(0x10000000);
        }
        if (isTranslucent) {
            intent.putExtra("TranslucentBackground", true);
        }
        if (statusBarColor != 0) {
            intent.putExtra("key_status_bar_color", statusBarColor);
        }
        context.startActivity(intent);
        // When animation is false, the transition is overridden with (0, 0), so no animation
        // resources are used.
        if (!animation && (context instanceof Activity)) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static String toAssetsUrl(String url) {
        if (url.startsWith("/")) {
            url = url.substring("/".length());
        }
        return url.startsWith("assets/") ?
                "assets://" + "dist" + File.separator + url :
                ("assets://assets/dist" + File.separator + url);
    }

    public static String toStorageUrl(String url) {
        if (url.startsWith("/")) {
            url = url.substring("/".length());
        }
        String prefix = "storage://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/weex/dist" + File.separator;
        // The contains check stops a URL that was already expanded from getting the prefix twice;
        // "/a.js" becomes the prefix plus "a.js".
        return url.contains(prefix) ? url : (prefix + url);
    }

    public static String resolveUrl(Context context, String url, String widgetId) {
        // In SD-card debug mode pages load from the shared weex/dist folder on external storage;
        // otherwise they load from this widget's dist directory in FileCache, with any leading
        // slash stripped.
        return SDCardDebugHelper.isDebugMode() ? WeexCoreManager.toStorageUrl(url) :
                "storage://"
                        + FileCache.getWidgetDistDir(context, widgetId)
                        + File.separator
                        + (url.startsWith("/") ? url.substring("/".length()) : url);
    }
}
