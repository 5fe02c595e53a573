/*
 * Passes the web view's reload, goBack, goForward and postMessage calls from Weex script to the
 * component found by ref in the current instance. Each call acts only when that component is a
 * VKWXWeb and otherwise does nothing. Navigation reaches the component as the enum constant's name
 * string through setAction.
 */
package com.aldemex.mcc.plugin.webview.module;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.module.WXWebViewModule;
import com.aldemex.mcc.plugin.webview.VKWXWeb;

@WeexModule
public class VKWXWebViewModule extends WXWebViewModule {

    /**
     * The constant names are the strings passed to setAction, so renaming one changes what VKWXWeb
     * receives.
     */
    private enum Action {
        reload, goBack, goForward
    }

    @Override
    @JSMethod(uiThread = true)
    public void reload(String ref) {
        action(Action.reload, ref);
    }

    @Override
    @JSMethod(uiThread = true)
    public void goBack(String ref) {
        action(Action.goBack, ref);
    }

    @Override
    @JSMethod(uiThread = true)
    public void goForward(String ref) {
        action(Action.goForward, ref);
    }

    private void action(Action action, String ref) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        if (component instanceof VKWXWeb) {
            ((VKWXWeb) component).setAction(action.name());
        }
    }

    @JSMethod(uiThread = true)
    public void postMessage(String ref, String str, JSCallback callback) {
        // Exceptions from the lookup or from postMessage are only printed, so this method reports
        // nothing back on failure.
        try {
            WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
            if (component instanceof VKWXWeb) {
                ((VKWXWeb) component).postMessage(str, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
