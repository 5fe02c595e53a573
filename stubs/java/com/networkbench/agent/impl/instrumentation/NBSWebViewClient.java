// Stand-in for the networkbench (Tingyun) APM agent's NBSWebViewClient: a plain WebViewClient with
// no page-load tracing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
