// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.adapter.IWXHttpAdapter, which no
// registry serves: an http client plug-in.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHttpFinish(WXResponse response);
    }
}
