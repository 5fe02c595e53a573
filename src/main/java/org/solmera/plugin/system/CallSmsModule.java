/*
 * Script-callable phone helpers: call opens the dialer with a number, sendSMS opens an SMS compose
 * screen from a JSON request and reports back, and getDeviceCode returns the cached hashed device
 * code from DeviceModuleTools. Each method runs on the UI thread, so toasts and activity starts
 * happen there.
 */
package org.solmera.plugin.system;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

@WeexModule
public class CallSmsModule extends WXModule {

  @JSMethod(uiThread = true)
  public void call(String no) {
    // ACTION_DIAL only prefills the dialer; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + no));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      mWXSDKInstance.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(mWXSDKInstance.getContext(), "找不到适合的程序执行此操作!", Toast.LENGTH_SHORT)
        .show();
    }
  }

  @JSMethod(uiThread = true)
  public void sendSMS(String jsonStr, JSCallback callback) {
    JSONObject inObject = JSONObject.parseObject(jsonStr);
    String phoneNum = inObject.getString("phoneNum");
    String smsContent = inObject.getString("content");
    // Both ASCII and full-width commas split recipients; for example, "123，456,789" becomes
    // smsto:123;456;789.
    Uri uri = Uri.parse("smsto:" + phoneNum.replace(",", ";").replace("，", ";"));
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    intent.putExtra("sms_body", smsContent);
    JSONObject object = new JSONObject();
    try {
      mWXSDKInstance.getContext().startActivity(intent);
      // ret 0 means the compose screen opened; the user still sends the message from that app.
      object.put("ret", 0);
      object.put("msg", "发送成功");
    } catch (ActivityNotFoundException e) {
      Toast.makeText(mWXSDKInstance.getContext(), "找不到适合的程序执行此操作!", Toast.LENGTH_SHORT)
        .show();
      object.put("ret", 1);
      object.put("msg", "发送失败");
    }
    callback.invoke(object);
  }

  @JSMethod(uiThread = true)
  public void getDeviceCode(JSCallback callback) {
    JSONObject outObj = new JSONObject();
    // Here ret 1 marks success and ret 0 the no-context case, the reverse of sendSMS.
    if (mWXSDKInstance.getContext() == null) {
      outObj.put("ret", 0);
      outObj.put("info", "");
    }else{
      String deviceCode = DeviceModuleTools.getDeviceCode(mWXSDKInstance.getContext()
        .getApplicationContext());
      outObj.put("ret", 1);
      outObj.put("info", deviceCode);
    }
    callback.invoke(outObj);
  }
}
