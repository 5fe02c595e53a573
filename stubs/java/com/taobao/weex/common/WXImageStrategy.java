// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXImageStrategy, which no
// registry serves: the loading options handed to IWXImgLoaderAdapter.setImage.
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {
    public String placeHolder;
    private ImageListener mImageListener;

    public ImageListener getImageListener() {
        return mImageListener;
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
    }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
