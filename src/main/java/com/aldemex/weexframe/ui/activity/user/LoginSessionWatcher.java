package com.aldemex.weexframe.ui.activity.user;

import android.content.Context;
import android.content.Intent;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.oksocket.IMMaster;

/**
 * Started once by ModuleInitUtils (assets/moduleReflect/loginSession.properties): a "TOKEN_EXPIRED"
 * (an expired token answered by the server, a logout, a visitor leaving) or a "KICKOUT" (the IM
 * server signed this device out) from any screen ends the session and opens the login screen.
 */
public class LoginSessionWatcher {
    private static LoginSessionWatcher instance;
    private Context context;

    public void init(Context context) {
        if (instance != null) {
            RxBus.getDefault().unregister(instance);
        }
        instance = this;
        this.context = context.getApplicationContext();
        RxBus.getDefault().subscribe(this, "TOKEN_EXPIRED", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                backToLogin(null);
            }
        });
        RxBus.getDefault().subscribe(this, "KICKOUT", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                backToLogin("您的账号已在其他设备登录！");
            }
        });
    }

    private void backToLogin(String message) {
        // A kick-out is also turned into TOKEN_EXPIRED by the message tab: one login screen is enough.
        if (ActivityUtils.getTopActivity() instanceof UserLoginActivity) {
            return;
        }
        if (message != null) {
            ToastUtils.showShort(message);
        }
        MMKVHelper.saveToken("");
        IMMaster.getInstance().closeAndRelease();
        RxBus.getDefault().removeSticky("", "INIT_IMSOCKET");
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
