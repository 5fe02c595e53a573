/*
 * Checks the testPlugin module and the awesome component on a real page: syncRet returns its
 * argument directly, and asyncRet passes it to the callback. The component created under ref a1 is
 * an AwesomeComponent with no host view yet. It is the very object the render manager finds by
 * that ref.
 */
package org.solmera.plugin.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamplePluginTest {

    @Test
    public void testPluginEchoesAndAwesomeComponentIsCreated() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        assertEquals("同步", page.call("testPlugin", "syncRet", "同步"));
        Answer answer = new Answer();
        page.call("testPlugin", "asyncRet", "异步", answer);
        assertEquals("异步", answer.await());

        AwesomeComponent awesome = (AwesomeComponent) page.component("awesome", "a1", null);
        assertNull(awesome.getHostView());
        assertTrue(awesome == com.taobao.weex.WXSDKManager.getInstance().getWXRenderManager()
                .getWXComponent(page.instance.getInstanceId(), "a1"));
    }
}
