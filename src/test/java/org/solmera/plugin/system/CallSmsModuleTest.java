/*
 * Checks the callSms module's services on a Weex test page. Dialing is expected to start an
 * ACTION_DIAL intent rather than place a call. For SMS, both the module's JSON reply (ret plus a
 * message) and the SENDTO intent are inspected, with and without an app able to take it. The
 * device code must be a 32-character lowercase hex string that is stored in the DEVICE_INFO
 * preferences and read back from there on later calls.
 */
package org.solmera.plugin.system;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallSmsModuleTest {
    private WeexTestPage page;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
    }

    @Test
    public void callOpensTheDialer() {
        page.call("callSms", "call", "95588");
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95588", dial.getDataString());
    }

    @Test
    public void sendSMSOpensTheMessagingAppForEachRecipient() throws Exception {
        Answer answer = new Answer();
        // The recipients mix an ASCII comma and a full-width comma (，); both must split, and the
        // numbers are rejoined with semicolons, e.g. 10086,10010，10000 becomes
        // smsto:10086;10010;10000.
        page.call("callSms", "sendSMS", "{\"phoneNum\":\"10086,10010，10000\",\"content\":\"查询余额\"}", answer);
        JSONObject reply = answer.json();
        assertEquals(0, reply.getIntValue("ret"));
        assertEquals("发送成功", reply.getString("msg"));
        Intent sms = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086;10010;10000", sms.getDataString());
        assertEquals("查询余额", sms.getStringExtra("sms_body"));
    }

    @Test
    public void sendSMSWithoutAMessagingAppFails() throws Exception {
        // With activity checking on, Robolectric throws from startActivity for intents nothing
        // resolves, so the module finds no messaging app and must answer ret 1 and show the toast.
        shadowOf(page.activity.getApplication()).checkActivities(true);
        Answer answer = new Answer();
        page.call("callSms", "sendSMS", "{\"phoneNum\":\"10086\",\"content\":\"hi\"}", answer);
        JSONObject reply = answer.json();
        assertEquals(1, reply.getIntValue("ret"));
        assertEquals("发送失败", reply.getString("msg"));
        assertEquals("找不到适合的程序执行此操作!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getDeviceCodeIsComputedOnceAndCached() throws Exception {
        Answer first = new Answer();
        page.call("callSms", "getDeviceCode", first);
        JSONObject reply = first.json();
        // Here ret 1 comes with a usable code, unlike sendSMS where ret 0 means success.
        assertEquals(1, reply.getIntValue("ret"));
        String code = reply.getString("info");
        assertTrue(code.matches("[0-9a-f]{32}"));
        assertEquals(code, page.activity.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE)
                .getString("DEVICE_CODE", null));

        // Overwriting the stored value proves the second call reads the preference instead of
        // recomputing, since a recomputed code could never equal "cached".
        page.activity.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE).edit()
                .putString("DEVICE_CODE", "cached").commit();
        Answer second = new Answer();
        page.call("callSms", "getDeviceCode", second);
        assertEquals("cached", second.json().getString("info"));
    }
}
