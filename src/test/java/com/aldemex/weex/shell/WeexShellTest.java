/*
 * Checks the Weex shell the Application sets up at start: the SDK, adapters and modules, and the
 * HTTP client settings. It also checks how page URLs map to assets, private storage and, in
 * SD-card debug mode, external storage. The image adapter is run against a throwaway local HTTP
 * server. BuildConfig.devDebug is a static that one test changes, so @After puts it back to "0" to
 * keep later tests on the normal mapping.
 */
package com.aldemex.weex.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldemex.http.VKHttp;
import com.aldemex.weex.JsResult;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.adapter.ImageAdapter;
import com.aldemex.weex.adapter.JSExceptionAdapter;
import com.aldemex.weex.adapter.WeexTrackAdapter;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weexframe.BuildConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.common.WXJSExceptionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeexShellTest {

    @After
    public void leaveDebugMode() {
        BuildConfig.devDebug = "0";
    }

    @Test
    public void startInitialisesWeexModulesAndHttp() {
        // Nothing is set up in the test itself; every check reads what the Application's start
        // already did.
        assertEquals("weexframe", MccProjectConfig.getMccId());
        assertTrue(WXSDKEngine.isInitialized());
        assertTrue(WXSDKManager.getInstance().getIWXImgLoaderAdapter() instanceof ImageAdapter);
        assertTrue(WXSDKManager.getInstance().getIWXJSExceptionAdapter() instanceof JSExceptionAdapter);
        assertTrue(WXSDKManager.getInstance().getIWXUserTrackAdapter() instanceof WeexTrackAdapter);
        assertTrue(WXModuleManager.hasModule("navigator"));
        assertTrue(WXModuleManager.hasModule("toast"));
        assertTrue(WXModuleManager.hasModule("base64"));
        // Connect and read timeouts are both 10,000 ms.
        assertEquals(10000, VKHttp.getInstance().getOkHttpClient().connectTimeoutMillis());
        assertEquals(10000, VKHttp.getInstance().getOkHttpClient().readTimeoutMillis());
        // With a retry count of 0, a failed request is not retried.
        assertEquals(0, VKHttp.getInstance().getRetryCount());
    }

    @Test
    public void exceptionAdapterLogs() {
        WXSDKManager.getInstance().getIWXJSExceptionAdapter()
                .onJSException(new WXJSExceptionInfo("1", "assets://x.js", "create", "TypeError: boom"));
        boolean logged = false;
        // Scans every captured log line; the |= keeps the flag true once any DEBUG entry carries
        // the script error text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.type == Log.DEBUG && item.msg.contains("TypeError: boom");
        }
        assertTrue(logged);
    }

    @Test
    public void sdCardDebugModeOpensPagesFromStorage() {
        // Under devDebug "2", navigation and resolveUrl point at the weex/dist folder on external
        // storage, as the two assertions below show.
        BuildConfig.devDebug = "2";
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"))).setup().get();
        // The relative url "news/list.js" is resolved against the storage root, and the result
        // becomes the data of the next started activity.
        JsResult.call(new WXSDKInstance(page), "navigator", "push", "{\"url\":\"news/list.js\"}", new JsResult());
        String storage = "storage://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/weex/dist/";
        assertEquals(storage + "news/list.js", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(storage + "index.js", WeexCoreManager.resolveUrl(page, "/index.js", "weexframe"));
    }

    @Test
    public void urlMapping() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("assets://assets/dist/a/b.js", WeexCoreManager.toAssetsUrl("/a/b.js"));
        assertEquals("assets://dist/assets/b.js", WeexCoreManager.toAssetsUrl("assets/b.js"));
        String storage = WeexCoreManager.toStorageUrl("b.js");
        // Mapping an address that is already a storage URL leaves it unchanged.
        assertEquals(storage, WeexCoreManager.toStorageUrl(storage));
        // With devDebug back at "0", a widget id other than the project's own resolves into the
        // app-private weex directory under widget/w1/dist.
        assertEquals("storage://" + context.getDir("weex", Context.MODE_PRIVATE) + "/widget/w1/dist/p.js",
                WeexCoreManager.resolveUrl(context, "/p.js", "w1"));
    }

    @Test
    public void imageAdapterLoadsAnHttpImage() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide is process-wide; each test has a new application
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, read back below.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The URL has no scheme, so the test also depends on the adapter accepting a
            // scheme-relative address.
            String base = "//127.0.0.1:" + server.getAddress().getPort();
            assertEquals(Boolean.TRUE, load(activity, base + "/logo.png"));
            // No context matches /missing.png, so the server answers 404 and the listener should
            // report false.
            assertEquals(Boolean.FALSE, load(activity, base + "/missing.png"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returns the listener's result. It polls up to 100 times with 50 ms sleeps (about 5 s),
     * idling the main looper each round, and returns null if the listener never fires.
     */
    private Boolean load(Activity activity, String url) throws InterruptedException {
        ImageView view = new ImageView(activity);
        // Gives the view a fixed 20 x 20 size, since it is never laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        final AtomicReference<Boolean> done = new AtomicReference<>();
        WXImageStrategy strategy = new WXImageStrategy();
        strategy.setImageListener(new WXImageStrategy.ImageListener() {
            @Override
            public void onImageFinish(String u, ImageView v, boolean result, java.util.Map extra) {
                done.set(result);
            }
        });
        WXSDKManager.getInstance().getIWXImgLoaderAdapter().setImage(url, view, null, strategy);
        for (int i = 0; i < 100 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Only a successful load must have set a drawable; a failure returns without that check.
        if (Boolean.TRUE.equals(done.get())) {
            assertTrue(view.getDrawable() != null);
        }
        return done.get();
    }
}
