// Stand-in for Tencent TBS (X5) com.tencent.smtt.sdk.QbSdk, which no registry serves: the start of the
// document-reading core. There is no X5 core to load: initX5Environment marks the core ready at once and
// reports it to the callback on the main looper (onCoreInitFinished, then onViewInitFinished(true)).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private static volatile boolean sCoreInited;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sCoreInited = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCoreInitFinished();
                    callback.onViewInitFinished(true);
                }
            });
        }
    }

    /** True once initX5Environment has run in this process. */
    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }
}
