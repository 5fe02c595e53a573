/*
 * Robolectric test for the sms module's sendSMS, which takes comma-separated numbers and a body
 * and starts a SENDTO activity for the messaging app.
 */
package org.solmera.plugin.sms;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solmera.plugin.WeexTestPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsModuleTest {

    @Test
    public void sendSMSOpensTheMessagingApp() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        page.call("sms", "sendSMS", "10086,10010", "你好");
        Intent sms = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The comma-separated numbers become a semicolon-separated smsto URI, and the body travels
        // in the sms_body extra.
        assertEquals("smsto:10086;10010", sms.getDataString());
        assertEquals("你好", sms.getStringExtra("sms_body"));
    }
}
