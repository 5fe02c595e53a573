/*
 * Weex module exposing two JS-callable echo methods. One returns the given text synchronously, and
 * the other hands it back through a JS callback.
 */
package org.solmera.plugin.example;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

@WeexModule
public class TestPluginModule extends WXModule {

    @JSMethod
    public String syncRet(String text) {
        return text;
    }

    @JSMethod
    public void asyncRet(String text, JSCallback callback) {
        callback.invoke(text);
    }

}
