// Stand-in for the Weex SDK (pre-0.19) enum com.taobao.weex.dom.WXImageQuality, which no registry
// serves: the quality handed to IWXImgLoaderAdapter.setImage.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
