/*
 * Weex HTTP adapter registered through the WeexAdapter annotation, implementing the request hook
 * of IWXHttpAdapter.
 */
package org.solmera.plugin.example;

import com.alibaba.weex.plugin.annotation.WeexAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

@WeexAdapter
public class FooHttpAdapter implements IWXHttpAdapter {
    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
    }
}
