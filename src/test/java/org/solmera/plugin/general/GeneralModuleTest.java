/*
 * Robolectric tests of the general module on a Weex page: toast shows text, call starts a dial
 * intent, getBundleInfo answers with version, icon and cache size, and clearCache empties the
 * cache directory. getBundleInfo is run alone, and again with a local-broadcast receiver that
 * replies to the module's request broadcast, whose values then show in the answer.
 */
package org.solmera.plugin.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralModuleTest {
    private WeexTestPage page;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
    }

    /**
     * Writes size zero bytes into the activity's cache directory, a known contribution to the
     * cache size.
     */
    private File cacheFile(String name, int size) throws Exception {
        File file = new File(page.activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    @Test
    public void toastAndCall() {
        page.call("general", "toast", "已保存");
        // ShadowToast records shown toasts, so the latest text can be read back.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        page.call("general", "call", "10086");
        // getNextStartedActivity takes the intent the module started from the page's activity.
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void getBundleInfoGivesVersionIconAndCacheSize() throws Exception {
        cacheFile("a.tmp", 1500);
        Answer answer = new Answer();
        page.call("general", "getBundleInfo", answer);
        JSONObject reply = answer.json();
        assertEquals(1, reply.getIntValue("res"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("1.0.0", data.getString("version"));
        assertTrue(data.getString("icon").startsWith("data:image/png;base64,"));
        // The check is >= because other files in the cache directory may add to the total; the
        // 1500-byte file is only a lower bound.
        assertTrue(data.getLongValue("cacheSize") >= 1500);
        // Exactly one answer was given.
        assertEquals(1, answer.values.size());
    }

    @Test
    public void getBundleInfoTakesTheHostsAnswerFirst() throws Exception {
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(page.activity);
        BroadcastReceiver host = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Answers each request broadcast with a return broadcast carrying version, a bare
                // base64 icon and cacheSize as a long extra.
                broadcasts.sendBroadcast(new Intent("ACTION_REQUEST_SYSTEM_INFO_RETURN")
                        .putExtra("version", "9.9").putExtra("icon", "QUJD").putExtra("cacheSize", 42L));
            }
        };
        broadcasts.registerReceiver(host, new IntentFilter("ACTION_REQUEST_SYSTEM_INFO"));
        try {
            Answer answer = new Answer();
            page.call("general", "getBundleInfo", answer);
            JSONObject data = answer.json().getJSONObject("data");
            assertEquals("9.9", data.getString("version"));
            // The module prefixes the bare icon with the PNG data-URI header.
            assertEquals("data:image/png;base64,QUJD", data.getString("icon"));
            assertEquals(42L, data.getLongValue("cacheSize"));
            // Running the looper a further second and still seeing one value shows no second
            // answer follows in that time.
            shadowOf(page.activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(1, answer.values.size());
        } finally {
            // Unregistered in finally, so the receiver is removed even when an assertion fails.
            broadcasts.unregisterReceiver(host);
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        File file = cacheFile("b.tmp", 10);
        Answer answer = new Answer();
        page.call("general", "clearCache", answer);
        assertEquals(1, answer.json().getIntValue("res"));
        assertFalse(file.exists());
        // The files inside are deleted, but the directory itself is kept.
        assertTrue(page.activity.getCacheDir().exists());
    }
}
