/*
 * These tests open a WXPageActivity on an assets bundle and call the navigator module through the
 * bridge, as a page script would. They check the intents it starts and the results it sets. push
 * starts another WXPageActivity and copies over the common params extra. pop and push both take a
 * closeLevel, and the page finishing hands a CLOSE_PAGE_COUNT one lower to the page below, which
 * closes too and hands on one less. loadRootPage picks a native action or a Weex path.
 */
package com.aldemex.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aldemex.weex.JsResult;
import com.aldemex.weex.activity.WXPageActivity;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VKWXNavigatorModuleTest {
    private WXPageActivity page;
    private WXSDKInstance instance;
    private final JsResult callback = new JsResult();

    @Before
    public void openPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"));
        // The token set here is expected to appear unchanged on the page that push opens.
        intent.putExtra("COMMON_PARAMS_KEY", "{\"token\":\"t1\"}");
        page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        instance = new WXSDKInstance(page);
    }

    @Test
    public void pushOpensThePageAndClosesLevels() {
        // The callback is the last argument, and the module reports WX_SUCCESS or WX_FAILED to it.
        JsResult.call(instance, "navigator", "push", "{\"url\":\"https://h/p2.js\",\"closeLevel\":3}", callback);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h/p2.js", next.getDataString());
        assertTrue(next.hasCategory("com.taobao.android.intent.category.WEEX"));
        assertEquals("{\"token\":\"t1\"}", next.getStringExtra("COMMON_PARAMS_KEY"));
        assertEquals("WX_SUCCESS", callback.last());
        assertTrue(page.isFinishing());
        // closeLevel 3 closes this page and asks for 2 more, so the result carries 3 minus 1.
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("CLOSE_PAGE_COUNT", 0));
    }

    @Test
    public void pushWithoutOptionsFails() {
        // An empty options string fails without closing the page.
        JsResult.call(instance, "navigator", "push", "", callback);
        assertEquals("WX_FAILED", callback.last());
        assertFalse(page.isFinishing());
    }

    @Test
    public void popClosesPagesThroughTheResultChain() {
        // Without closeLevel, push leaves the first page open, so it can still take the result
        // below.
        JsResult.call(instance, "navigator", "push", "{\"url\":\"assets://assets/dist/top.js\"}", callback);
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The top page is built from the exact intent push produced, so it is the page that push
        // opened.
        WXPageActivity top = Robolectric.buildActivity(WXPageActivity.class, opened).setup().get();

        JsResult.call(new WXSDKInstance(top), "navigator", "pop", "{\"closeLevel\":3}", callback);
        assertEquals("WX_SUCCESS", callback.last());
        assertTrue(top.isFinishing());
        Intent result = shadowOf(top).getResultIntent();
        assertEquals(2, result.getIntExtra("CLOSE_PAGE_COUNT", 0));

        // The page below receives the count, hands on one less and closes too.
        shadowOf(page).receiveResult(opened, Activity.RESULT_OK, result);
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("CLOSE_PAGE_COUNT", 0));
    }

    @Test
    public void loadRootPageStartsANativeActionOrAWeexPage() {
        // Keys other than nativeAction are passed on as JSON in the custom params extra.
        JsResult.call(instance, "navigator", "loadRootPage", "{\"nativeAction\":\"com.example.MAIN\",\"k\":1}", callback);
        Intent nativeIntent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.example.MAIN", nativeIntent.getAction());
        assertTrue(nativeIntent.getStringExtra("WEEX_PAGE_CUSTOM_PARAMS_KEY").contains("\"k\":1"));
        // The flags are exactly these two, so the native screen starts a new task in place of the
        // current stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, nativeIntent.getFlags());

        // Given weexPath instead of nativeAction, loadRootPage opens a WXPageActivity on that
        // path.
        JsResult.call(instance, "navigator", "loadRootPage", "{\"weexPath\":\"assets://assets/dist/home.js\"}", callback);
        Intent weexIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), weexIntent.getComponent().getClassName());
        assertEquals("assets://assets/dist/home.js", weexIntent.getDataString());
    }
}
