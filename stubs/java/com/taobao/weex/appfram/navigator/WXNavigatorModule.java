// Stand-in for the Weex SDK (pre-0.19) module com.taobao.weex.appfram.navigator.WXNavigatorModule,
// which no registry serves. push opens the page of options.url through an ACTION_VIEW intent in the
// Weex category, pop finishes the hosting activity; both try the host's IActivityNavBarSetter first
// and answer "WX_SUCCESS" or "WX_FAILED".
package com.taobao.weex.appfram.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

public class WXNavigatorModule extends WXModule {
    private static final String TAG = "Navigator";
    private static final String WEEX_CATEGORY = "com.taobao.android.intent.category.WEEX";
    private static final String MSG_SUCCESS = "WX_SUCCESS";
    private static final String MSG_FAILED = "WX_FAILED";

    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        IActivityNavBarSetter setter = WXSDKEngine.getActivityNavBarSetter();
        if (setter != null && setter.push(param)) {
            answer(callback, MSG_SUCCESS);
            return;
        }
        try {
            JSONObject options = TextUtils.isEmpty(param) ? null : JSON.parseObject(param);
            String url = options == null ? null : options.getString("url");
            if (!TextUtils.isEmpty(url)) {
                Context context = mWXSDKInstance.getContext();
                // A url without a scheme is parsed as it stands here, whereas the SDK's module
                // gives it http as its scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(WEEX_CATEGORY);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                answer(callback, MSG_SUCCESS);
                return;
            }
        } catch (Exception e) {
            WXLogUtils.eTag(TAG, e);
        }
        answer(callback, MSG_FAILED);
    }

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback callback) {
        IActivityNavBarSetter setter = WXSDKEngine.getActivityNavBarSetter();
        if (setter != null && setter.pop(param)) {
            answer(callback, MSG_SUCCESS);
            return;
        }
        if (mWXSDKInstance.getContext() instanceof Activity) {
            answer(callback, MSG_SUCCESS);
            ((Activity) mWXSDKInstance.getContext()).finish();
        } else {
            answer(callback, MSG_FAILED);
        }
    }

    private static void answer(JSCallback callback, String result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
