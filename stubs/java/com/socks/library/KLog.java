// Stand-in for KLog (com.socks.library.KLog, ZhaoKaiQiang/KLog), which no registry serves: the log
// calls the program makes, written to android.util.Log under KLog's default tag.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    /** Debug log of one message under the default tag. */
    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, msg == null ? "null" : msg.toString());
    }
}
