/*
 * Supplies two logger adapters that decide on each call whether output is allowed: one from the
 * packaged module config, one from a flag the caller sets.
 */
package org.solmera.plugin.log;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;

import java.io.InputStream;
import java.util.Properties;

/**
 * Declares no members of its own; the logger adapters are the nested ConfigLogAdapter and
 * DebugLogAdapter classes.
 */
public class LogHelper {

    static final class ConfigLogAdapter extends AndroidLogAdapter {
        Context context;

        // 非 prod 环境才输出日志
        @Override
        public boolean isLoggable(int priority, String tag) {
            boolean isDebug = false;
            // The asset is reopened and parsed on every call; a missing file, unreadable content
            // or a null context is caught and leaves isDebug false, so nothing is logged. A
            // missing package_env key counts as test and allows logging.
            try (InputStream in = context.getAssets().open("moduleConfig/config.properties")) {
                Properties properties = new Properties();
                properties.load(in);
                String env = properties.getProperty("package_env", "test");
                isDebug = !"prod".equals(env);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isDebug;
        }
    }

    static final class DebugLogAdapter extends AndroidLogAdapter {
        Boolean debug;

        @Override
        public boolean isLoggable(int priority, String tag) {
            // The same answer is given for every priority and tag.
            return debug;
        }
    }
}
