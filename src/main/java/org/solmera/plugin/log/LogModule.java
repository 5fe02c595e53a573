/*
 * Exposes four JavaScript-callable Weex methods, each run on the UI thread, that pass their string
 * unchanged to a different static Logger method; nothing is returned to the script.
 */
package org.solmera.plugin.log;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

@WeexModule
public class LogModule extends WXModule {

    @JSMethod(uiThread = true)
    public void logDebug(String str) {
        Logger.a(str);
    }

    @JSMethod(uiThread = true)
    public void logInfo(String str) {
        Logger.c(str);
    }

    @JSMethod(uiThread = true)
    public void logWarn(String str) {
        Logger.e(str);
    }

    @JSMethod(uiThread = true)
    public void logError(String str) {
        Logger.b(str);
    }

}
