// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.IWXRenderListener, which no registry
// serves: what a page host (activity or fragment) hears from WXSDKInstance.render/renderByUrl.
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
