/*
 * Tests for the pluginTest module and the richText component. The module test checks a synchronous
 * echo, an asynchronous echo delivered through an Answer, and a toast. The component test adds the
 * WebView host to the activity and checks the HTML it loads. It then drives the page callbacks and
 * the JavaScript interface directly and reads the host events raised for ref rt.
 */
package org.solmera.plugin.plugintest;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTestTest {

    @Test
    public void pluginTestModuleAnswers() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        // syncRet returns its argument straight from the call, while asyncRet hands it back
        // through the callback, which await waits for.
        assertEquals("a", page.call("pluginTest", "syncRet", "a"));
        Answer answer = new Answer();
        page.call("pluginTest", "asyncRet", "b", answer);
        assertEquals("b", answer.await());
        // testPrint shows its argument as a toast.
        page.call("pluginTest", "testPrint", "打印");
        assertEquals("打印", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void richTextShowsItsSrcAndReportsPageEvents() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        // The src property carries the HTML fragment that the component wraps and loads.
        WebView web = (WebView) page.component("richText", "rt",
                Collections.<String, Object>singletonMap("src", "<p>公告<img src=\"a.png\"></p>")).getHostView();
        ((ViewGroup) page.activity.findViewById(android.R.id.content)).addView(web);
        ShadowWebView shadow = shadowOf(web);
        ShadowWebView.LoadDataWithBaseURL loaded = shadow.getLastLoadDataWithBaseURL();
        assertEquals("text/html", loaded.mimeType);
        // The fragment is wrapped in a body with break-all word breaking, and the loaded document
        // also carries a rule limiting images to the view's width.
        assertTrue(loaded.data.contains("<body style=\"word-break:break-all\"><p>公告<img src=\"a.png\"></p></body>"));
        assertTrue(loaded.data.contains("img{max-width: 100%"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Calling the client's onPageFinished directly makes the component load a javascript: URL
        // that calls back into AndroidFunction.onPageFinished.
        shadow.getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:AndroidFunction.onPageFinished("));

        // The object registered as AndroidFunction is the bridge that page scripts call; invoking
        // it directly skips running any JavaScript.
        RichTextComponent.WebAppInterface bridge =
                (RichTextComponent.WebAppInterface) shadow.getJavascriptInterface("AndroidFunction");
        bridge.onPageStarted(12f);
        bridge.onPageFinished(300f, 480f);
        // The looper is idled before the events are read, so any events posted to the main thread
        // have been delivered.
        ShadowLooper.idleMainLooper();
        List<WXSDKInstance.HostEvent> events = page.instance.getHostEvents();
        assertEquals("pagestart", events.get(0).type);
        assertEquals("rt", events.get(0).ref);
        // pagestart carries webHeight 12; pagefinish only has to carry a webHeight key, and its
        // value is not checked.
        assertEquals(12f, (Float) events.get(0).params.get("webHeight"), 0.001f);
        assertEquals("pagefinish", events.get(1).type);
        assertTrue(events.get(1).params.containsKey("webHeight"));
    }
}
