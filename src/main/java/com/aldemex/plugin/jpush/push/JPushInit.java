package com.aldemex.plugin.jpush.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的初始化
 */
@Deprecated
public class JPushInit {

    /**
     * Called by MccProjectManager.initJPush (by reflection) when the app's BuildConfig says
     * isOpenPush.
     */
    public void init(boolean debug, Context context) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }
}
