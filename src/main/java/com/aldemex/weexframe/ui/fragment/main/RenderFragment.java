/*
 * Keeps this Weex page fragment across configuration changes. After each successful render, it
 * remembers the Weex instance and fires the global event WXAppRootPageEvent with a fixed key/value
 * map.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

public class RenderFragment extends WXPageFragment {

  private WXSDKInstance instance;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setRetainInstance(true);
  }

  @Override
  public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    super.onRenderSuccess(instance, width, height);
    if (instance != null) {
      this.instance = instance;

    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("eventKey", "eventValue");
    sendGlobalEvent("WXAppRootPageEvent", params);
  }

  public void sendGlobalEvent(String eventType, HashMap<String, Object> params) {
    if (instance == null) {
      // When no render callback has supplied an instance yet, the parent's mWXSDKInstance field is
      // read by reflection; if that is also null, the event is dropped.
      instance = (WXSDKInstance) ReflectUtils.reflect(this).field("mWXSDKInstance").get();
    }
    if (instance != null) {
      instance.fireGlobalEventCallback(eventType, params);
    }
  }
}
