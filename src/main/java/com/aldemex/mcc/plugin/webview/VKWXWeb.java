/*
 * A Weex component whose host view is an Android WebView with JavaScript and DOM storage turned
 * on. Setting the src property loads a page. setAction and postMessage are called from outside the
 * component to reload the page, move through its history or send a string into it. destroy stops
 * the view, detaches it from its parent and then destroys it.
 */
package com.aldemex.mcc.plugin.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页组件：用WebView加载src指定的页面，由VKWXWebViewModule按ref执行刷新、后退、前进及向网页发送消息
 */
public class VKWXWeb extends WXComponent<WebView> {

    public VKWXWeb(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this view instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void destroy() {
        // The view is fetched before super.destroy so it is still available for the teardown
        // below.
        WebView webView = getHostView();
        super.destroy();
        if (webView != null) {
            webView.stopLoading();
            // Detaching first means the WebView is no longer in any view tree when destroy is
            // called on it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /** The page to load (the "src" attribute). */
    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        WebView webView = getHostView();
        // A null or empty src is ignored, and the current page stays.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Runs one of the module's actions on the web view: "reload", "goBack" or "goForward"; any other
     * name is ignored.
     */
    public void setAction(String action) {
        WebView webView = getHostView();
        if (webView == null || action == null) {
            return;
        }
        // Any other name, including one with different letter case, is ignored.
        switch (action) {
            case "reload":
                webView.reload();
                break;
            case "goBack":
                // goBack and goForward do nothing when there is no history in that direction.
                webView.goBack();
                break;
            case "goForward":
                webView.goForward();
                break;
            default:
                break;
        }
    }

    /**
     * Hands {@code message} to the loaded page as a window message event (window.postMessage); the
     * callback gets {"code":0,"msg":"success","data":<the script's result>} once the page has run it.
     */
    public void postMessage(String message, final JSCallback callback) {
        WebView webView = getHostView();
        if (webView == null) {
            return;
        }
        // JSONObject.quote turns the message into a quoted, escaped JavaScript string literal, so
        // quotes or newlines in the message cannot break the script. A null message is sent as an
        // empty string, and '*' delivers the message whatever the page's origin.
        String script = "window.postMessage(" + JSONObject.quote(message == null ? "" : message) + ", '*');";
        // The callback receives the script's result as JSON text. window.postMessage returns
        // undefined, which arrives as the string null.
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Without a callback, the result is dropped after the script has run.
                if (callback == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                    result.put("msg", "success");
                    // The script result is stored as a string, so it is nested as text rather than
                    // as a JSON value.
                    result.put("data", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.invoke(result.toString());
            }
        });
    }
}
