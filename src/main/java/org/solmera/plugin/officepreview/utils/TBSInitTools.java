/*
 * Starts the Tencent X5 browser core through QbSdk with the application context and only logs the
 * completion callbacks. Any exception is printed and swallowed, so a failed start never reaches
 * the caller.
 */
package org.solmera.plugin.officepreview.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;

public class TBSInitTools {
    public static void initX5Environment(Context context) {
        try {
            QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean arg0) {
                    Logger.i("app", "x5 onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                    Logger.i("app", "x5 onCoreInitFinished   ");
                }
            };
            // The application context is passed rather than the caller's context, so the SDK does
            // not keep a reference to an Activity.
            QbSdk.initX5Environment(context.getApplicationContext(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
