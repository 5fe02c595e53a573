/*
 * Script-callable helpers. addWXStateListener installs an empty listener on the shared
 * LifeCycleManager, replacing any earlier one, and log writes a message at error level.
 * configureStatusStyle switches the status bar between dark and light style.
 */
package org.solmera.plugin.state;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.solmera.plugin.state.lifecycle.LifeCycleListener;
import org.solmera.plugin.state.lifecycle.LifeCycleManager;
import org.solmera.plugin.state.util.StatusBarUtil;

@WeexModule
public class WeexStateModule extends WXModule {

    @JSMethod
    public void addWXStateListener(final JSCallback callback){

        final JSONObject jsonObj = new JSONObject();

        LifeCycleManager.getInstance().setListener(new LifeCycleListener() {
        });
    }

    @JSMethod
    public void log(String msg){
        Log.e("WeexStateModule",msg);
    }

    @JSMethod
    public void configureStatusStyle(boolean darkMode){
        Context context = mWXSDKInstance.getContext();
        // With any context other than an Activity the call does nothing.
        if(context instanceof Activity){
            StatusBarUtil.setStatusBarStyle(darkMode,(Activity) context);
        }
    }
}
