/*
 * Exposes a script-callable method that opens the SMS compose screen with recipients and body
 * prefilled.
 */
package org.solmera.plugin.sms;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

@WeexModule
public class SmsModule extends WXModule {

  @JSMethod(uiThread = true)
  public void sendSMS(String no, String sms) {
    // Commas become semicolons so several numbers form one recipient list; for example, "123,456"
    // gives smsto:123;456.
    Uri uri = Uri.parse("smsto:" + no.replace(",", ";"));
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    intent.putExtra("sms_body", sms);
    // If no app handles the intent, a short toast is shown instead.
    try {
      mWXSDKInstance.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(mWXSDKInstance.getContext(), "找不到适合的程序执行此操作!", Toast.LENGTH_SHORT)
        .show();
    }
  }
}
