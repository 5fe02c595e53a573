package com.aldemex.weexframe.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a first one.
 */
public class DoubleClickHelper {

    private static long lastClick;

    /** True when the previous call was less than intervalMillis ago; every call counts as a tap. */
    public static synchronized boolean isDoubleClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = lastClick != 0 && now - lastClick < intervalMillis;
        lastClick = now;
        return repeated;
    }
}
