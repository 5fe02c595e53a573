package org.solmera.plugin.log;

import com.orhanobut.logger.AndroidLogAdapter;

final class LogHelper$2 extends AndroidLogAdapter {
    Boolean debug;

    @Override
    public boolean isLoggable(int priority, String tag) {
        // A null debug throws NullPointerException on unboxing, so it must be set before any log
        // call.
        return debug;
    }
}
