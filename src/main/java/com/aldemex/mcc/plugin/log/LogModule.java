/*
 * Exposes four Logger levels to Weex JavaScript as module methods run on the UI thread. Whether
 * anything prints depends on the adapters registered through LogHelper.init before these are
 * called.
 */
package com.aldemex.mcc.plugin.log;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

@WeexModule
public class LogModule extends WXModule {

    @JSMethod(uiThread = true)
    public void logDebug(String logData) {
        Logger.d(logData);
    }

    @JSMethod(uiThread = true)
    public void logInfo(String logData) {
        Logger.i(logData);
    }

    @JSMethod(uiThread = true)
    public void logWarn(String logData) {
        Logger.w(logData);
    }

    @JSMethod(uiThread = true)
    public void logError(String logData) {
        Logger.e(logData);
    }

}
