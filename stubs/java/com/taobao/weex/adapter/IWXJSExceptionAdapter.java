// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.adapter.IWXJSExceptionAdapter,
// which no registry serves: receives the errors of the page's script.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
