/*
 * Forwards tag and message to Logger.i only while the private debugEnabled flag, which starts
 * false, is true.
 */
package com.aldemex.weex.util;

import com.orhanobut.logger.Logger;

public class VLog {

    private static boolean debugEnabled = false;

    public static void log(String tag, String value) {
        if(debugEnabled) {
            Logger.i(tag, value);
        }
    }
}
