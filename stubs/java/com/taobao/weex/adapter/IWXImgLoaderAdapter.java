// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.adapter.IWXImgLoaderAdapter, which
// no registry serves: the image loader set through InitConfig.
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
