/*
 * Checks the "web" component together with the "webview" module. A component created with a src
 * attribute loads that URL into its WebView. Module calls that name the component by its ref
 * ("w1") then reload it, go back, go forward and post a message into it. Robolectric's shadow
 * WebView counts those calls and records the evaluated script and its callback.
 */
package com.aldemex.mcc.plugin.webview;

import android.webkit.WebView;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.WeexPage.Reply;
import com.taobao.weex.WXSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VKWXWebTest {

    @Test
    public void webComponentLoadsThePageAndTheModuleDrivesItByRef() throws Exception {
        WeexPage page = WeexPage.open();
        // Creates the component directly through the render manager under ref "w1", with src as
        // its only attribute.
        VKWXWeb web = (VKWXWeb) WXSDKManager.getInstance().getWXRenderManager().createComponent(page.instance, "web", "w1",
                Collections.<String, Object>singletonMap("src", "file:///android_asset/dist/index.js"));
        ShadowWebView shadow = shadowOf((WebView) web.getHostView());
        assertEquals("file:///android_asset/dist/index.js", shadow.getLastLoadedUrl());

        page.call("webview", "reload", "w1");
        shadow.pushEntryToHistory("file:///android_asset/dist/index.js"); // the user followed a link
        shadow.pushEntryToHistory("file:///android_asset/second.html");
        page.call("webview", "goBack", "w1");
        page.call("webview", "goForward", "w1");
        // An unknown ref must not touch the WebView, which keeps the reload count at 1 below.
        page.call("webview", "reload", "no-such-ref");
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getGoForwardInvocations());

        Reply reply = new Reply();
        page.call("webview", "postMessage", "w1", "{\"a\":\"it's\"}", reply);
        // The message is escaped as a JSON string inside a double-quoted script literal, so its
        // double quotes gain backslashes and the single quote passes through unchanged; the target
        // origin is '*'.
        assertEquals("window.postMessage(\"{\\\"a\\\":\\\"it's\\\"}\", '*');", shadow.getLastEvaluatedJavascript());
        assertTrue(reply.values.isEmpty());
        // The reply waits for the evaluation callback; completing it with "null" produces code 0.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(0, reply.json().getIntValue("code"));
    }
}
