// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.InitConfig, which no registry serves:
// the adapters handed to WXSDKEngine.initialize.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;

public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private IWXJSExceptionAdapter mJSExceptionAdapter;
    private IWXUserTrackAdapter utAdapter;

    private InitConfig() {
    }

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public IWXJSExceptionAdapter getJSExceptionAdapter() {
        return mJSExceptionAdapter;
    }

    public IWXUserTrackAdapter getUtAdapter() {
        return utAdapter;
    }

    /**
     * This stub's builder takes only the image, user-track and JS exception adapters, while the
     * Weex SDK's builder also takes others, such as an http adapter.
     */
    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private IWXJSExceptionAdapter mJSExceptionAdapter;
        private IWXUserTrackAdapter utAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            this.imgAdapter = adapter;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            this.mJSExceptionAdapter = adapter;
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) {
            this.utAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.imgAdapter = this.imgAdapter;
            config.mJSExceptionAdapter = this.mJSExceptionAdapter;
            config.utAdapter = this.utAdapter;
            return config;
        }
    }
}
