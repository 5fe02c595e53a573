/*
 * Weex component that renders an HTML fragment from its "src" attribute in a WebView and reports
 * the page height back to script as events. initComponentHostView builds the WebView with scroll
 * bars off, JavaScript on and a bridge object named AndroidFunction. The page client calls into
 * that bridge from onPageStarted and onPageFinished by loading javascript: URLs. The bridge
 * methods move to the UI thread and fire "pagestart" and "pagefinish" with a "webHeight" value;
 * only the "pagefinish" value is converted to a 750-wide unit. mWebView is set while the host view
 * is created, and setText and the bridge use it from then on.
 */
package org.solmera.plugin.plugintest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
@WeexComponent
public class RichTextComponent extends WXComponent<WebView> {
    private int mContentHeight;
    /**
     * This is the same WebView as the host view; setText and WebAppInterface read it, so it must
     * be set before either runs.
     */
    private WebView mWebView;
    public RichTextComponent(WXSDKInstance instance, WXDomObject dom , WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WebView initComponentHostView(@NonNull Context context) {
        final WebView webView = new WebView(context);
        webView.setScrollContainer(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page script reaches the annotated methods of WebAppInterface under the global name
        // AndroidFunction.
        webView.addJavascriptInterface(new WebAppInterface(),"AndroidFunction");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        NBSWebViewClient localWebViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //设置页面加载完成

                webView.loadUrl("javascript:AndroidFunction.onPageFinished(document.body.scrollWidth,document.body.scrollHeight)");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // At page start the body height is read with getBoundingClientRect and sent to
                // onPageStarted.
                webView.loadUrl("javascript:AndroidFunction.onPageStarted(document.body.getBoundingClientRect().height)");

                super.onPageStarted(view, url, favicon);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Passes the numeric error code into the page as a call to AndroidFunction.error.
                webView.loadUrl("javascript:AndroidFunction.error("+error.getErrorCode()+")");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);

            }
        };

        if(!(webView instanceof WebView)){
            webView.setWebViewClient(localWebViewClient);
        }else {
            // Because webView is declared as WebView, the instanceof test is false, so the client
            // is always installed through NBSWebLoadInstrument.
            NBSWebLoadInstrument.setWebViewClient((WebView) webView,localWebViewClient);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView = webView;
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(true);
        ws.setLoadWithOverviewMode(true);
        //自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        return webView;
    }

    @Override
    public void destroy() {
        // The host view is read before super.destroy(), then stopped, detached from its parent and
        // destroyed; a WebView should be out of the view hierarchy before destroy().
        WebView webView = getHostView();
        super.destroy();
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
    }
    @WXComponentProp(name = "src")
    public void setText(String text) {
        ViewGroup.LayoutParams usericonParams = (ViewGroup.LayoutParams) mWebView.getLayoutParams();
        // The height is set to WRAP_CONTENT so the view sizes itself to the loaded content.
        usericonParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWebView.setLayoutParams(usericonParams);
        // With a null base URL, relative links in the fragment have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, getHtmlData(text), "text/html", "UTF-8", null);
    }

    /**
     * Example: "<p>Hi</p>" becomes the viewport and image-width head followed by <body
     * style="word-break:break-all"><p>Hi</p></body></html>, with images capped at the view width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "minimum-scale=0.2," +
                "maximum-scale=1.0," +
                "user-scalable=yes\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body style=\"word-break:break-all\">" + bodyHTML + "</body></html>";
    }

   @Override
    public void applyLayoutAndEvent(WXComponent component) {

        component.getDomObject();

        super.applyLayoutAndEvent(component);
    }

    @Override
    protected WXComponent.MeasureOutput measure(int width, int height) {
        return super.measure(width, height);
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void onPageFinished(float width, float hei) {
            // scale converts device pixels to a 750-unit screen width; on a screen 1080 pixels
            // wide it is 750/1080 ≈ 0.694.
            float scale = 750f / getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            final float wid = mWebView.getWidth()*scale;

            // JavascriptInterface methods run off the UI thread, so the WebView's scale is read
            // and the event is fired inside a posted Runnable.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: hei 1200 on that screen with a WebView scale of 1.0 gives a
                    // webHeight of about 833.
                    float height = hei * scale * mWebView.getScale();
                    Map<String, Object> params = new HashMap<>();
                    params.put("webHeight", height);
                    fireEvent("pagefinish", params);
                }
            });


        }


        @JavascriptInterface
        public void onPageStarted(final float hei) {
            getInstance().getContext().getResources().getDisplayMetrics();
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    // Unlike pagefinish, the start height is passed on unscaled.
                    params.put("webHeight", hei);
                    fireEvent("pagestart", params);
                }
            });

        }

    }
}
