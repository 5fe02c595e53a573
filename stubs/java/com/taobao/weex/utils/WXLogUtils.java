// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.utils.WXLogUtils, which no registry
// serves: log helpers writing to android.util.Log. Messages logged under the tag "jsLog" (what the
// page's console prints) also go to the JsLogWatcher.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static final String WEEX_TAG = "weex";
    private static final String JS_LOG_TAG = "jsLog";

    private static JsLogWatcher jsLogWatcher;

    public static void setJsLogWatcher(JsLogWatcher watcher) {
        jsLogWatcher = watcher;
    }

    public static void d(String msg) {
        d(WEEX_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        watch(tag, Log.DEBUG, msg);
    }

    public static void e(String msg) {
        e(WEEX_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        watch(tag, Log.ERROR, msg);
    }

    public static void eTag(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    private static void watch(String tag, int level, String msg) {
        JsLogWatcher watcher = jsLogWatcher;
        if (watcher != null && JS_LOG_TAG.equals(tag)) {
            watcher.onJsLog(level, msg);
        }
    }

    public interface JsLogWatcher {
        void onJsLog(int level, String log);
    }
}
