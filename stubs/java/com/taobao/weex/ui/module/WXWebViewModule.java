// Stand-in for the Weex SDK (pre-0.19) module com.taobao.weex.ui.module.WXWebViewModule, which no
// registry serves: reload, goBack and goForward act on the WebView hosted by the component with the
// given ref (nothing happens for another ref).
package com.taobao.weex.ui.module;

import android.view.View;
import android.webkit.WebView;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public class WXWebViewModule extends WXModule {

    @JSMethod(uiThread = true)
    public void reload(String ref) {
        WebView webView = findWebView(ref);
        if (webView != null) {
            webView.reload();
        }
    }

    @JSMethod(uiThread = true)
    public void goBack(String ref) {
        WebView webView = findWebView(ref);
        if (webView != null) {
            webView.goBack();
        }
    }

    @JSMethod(uiThread = true)
    public void goForward(String ref) {
        WebView webView = findWebView(ref);
        if (webView != null) {
            webView.goForward();
        }
    }

    private WebView findWebView(String ref) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager()
                .getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        View host = component == null ? null : component.getHostView();
        return host instanceof WebView ? (WebView) host : null;
    }
}
