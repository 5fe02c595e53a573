/*
 * Weex module exposing three script methods for exercising the plugin bridge: an echo returned
 * synchronously, the same echo delivered through a callback, and a long toast showing the given
 * text.
 */
package org.solmera.plugin.plugintest;

import android.widget.Toast;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

@WeexModule
public class PluginTestModule extends WXModule {

  @JSMethod
  public String syncRet(String param) {
    return param;
  }

  @JSMethod
  public void asyncRet(String param, JSCallback callback) {
    
    callback.invoke(param);
  }

  @JSMethod
  public void testPrint(String content){
    Toast.makeText(mWXSDKInstance.getContext(), content, Toast.LENGTH_LONG).show();
  }
}
