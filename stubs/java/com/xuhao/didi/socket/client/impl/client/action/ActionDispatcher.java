// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): hands socket events to the
// registered listeners, on the thread the options' ThreadModeToken chooses (default: the main looper).
package com.xuhao.didi.socket.client.impl.client.action;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;

public class ActionDispatcher {

    /** One event delivery; a ThreadModeToken runs it on the thread it likes. */
    public static class ActionRunnable implements Runnable {
        private final Runnable action;

        public ActionRunnable(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            action.run();
        }
    }

    private static Handler mainHandler;

    /** Delivers action through the token of options, or posts it to the main looper. */
    public static void dispatch(OkSocketOptions options, Runnable action) {
        ActionRunnable runnable = new ActionRunnable(action);
        OkSocketOptions.ThreadModeToken token = options == null ? null : options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(runnable);
            return;
        }
        synchronized (ActionDispatcher.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
