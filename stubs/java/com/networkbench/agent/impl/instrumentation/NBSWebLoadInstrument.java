// Stand-in for the networkbench (Tingyun) APM agent's NBSWebLoadInstrument: the client is set on the
// WebView as it is.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
