/*
 * Registers an AndroidLogAdapter with Logger whose isLoggable decides whether messages print,
 * either from a packaged properties file or from a flag the caller passes in. Each init call adds
 * one more adapter and does not replace an earlier one.
 */
package com.aldemex.mcc.plugin.log;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.util.Properties;

public class LogHelper {
    public static void init(final Context context) {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                boolean debug = false;
                try {
                    Properties mProperties = new Properties();
                    // The asset is opened and parsed again on every isLoggable call. If it is
                    // missing or unreadable the properties stay empty, so the default below
                    // applies.
                    try (InputStream in = context.getAssets().open("moduleConfig/config.properties")) {
                        mProperties.load(in);
                    }catch (Exception e){
                        Log.d(getClass().getSimpleName(),"test package");
                    }
                    // Only a package_env of exactly "prod" turns logging off. A missing key
                    // defaults to "test", so "staging" or no file at all both give true.
                    debug = !"prod".equals(mProperties.getProperty("package_env", "test"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return debug;
            }
        });
    }
    public static void init(final Boolean isOutputLog) {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isOutputLog;
            }
        });
    }
}
