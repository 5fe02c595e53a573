/*
 * Weex module that lets scripts show native messages. Each show call first dismisses the current
 * dialog, then asks a WXBaseActivity host to show a typed toast dialog for a given display time.
 * Any other host gets a short system Toast, and the type and time are dropped.
 */
package com.aldemex.weex.module;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.aldemex.weex.activity.WXBaseActivity;

/**
 * 自定义Toast弹框
 */
public class ToastModule extends WXModule {

    @JSMethod(uiThread = true)
    public void outlog(String msg){

        Logger.i("weex_dubug",  msg == null? "msg is null"  : msg);
    }

    @JSMethod(uiThread = true)
    public void showToastMessage(String msg) {
        Toast.makeText(mWXSDKInstance.getContext(), msg == null ? "" : msg,
                Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = true)
    public void showMessage(String msg, Float time) {
        clear();
        // Type codes passed to display are 0 here, 1 for alert, 2 for success, 3 for error and 4
        // for loading.
        display(msg, 0, initDisplayTime(time));
    }

    @JSMethod(uiThread = true)
    public void showLoadingMessage(String msg) {
        clear();
        // Loading uses a fixed display time of 30 rather than a caller's value.
        display(msg, 4, 30);
    }

    @JSMethod(uiThread = true)
    public void showSuccessMessage(String msg, Float time) {
        clear();
        display(msg, 2, initDisplayTime(time));
    }

    @JSMethod(uiThread = true)
    public void showErrorMessage(String msg, Float time) {
        clear();
        display(msg, 3, initDisplayTime(time));
    }

    @JSMethod(uiThread = true)
    public void showAlertMessage(String msg, Float time) {
        clear();
        display(msg, 1, initDisplayTime(time));
    }

    @JSMethod(uiThread = true)
    public void close() {
        clear();
    }

    private void display(String msg, int type, float displayTime) {
        // Errors thrown by the activity's dialog are printed and swallowed, so the script gets no
        // sign of failure.
        if (mWXSDKInstance.getContext() instanceof WXBaseActivity) {
            try {
                ((WXBaseActivity) mWXSDKInstance.getContext())
                        .showToastDialog(msg, type, displayTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mWXSDKInstance.getContext(), msg == null ? "" : msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void clear() {
        // Outside a WXBaseActivity there is no dialog to dismiss, so nothing happens.
        if (mWXSDKInstance.getContext() instanceof WXBaseActivity) {
            ((WXBaseActivity) mWXSDKInstance.getContext())
                    .dismissToastDialog("H5");
        }
    }

    private float initDisplayTime(Float time) {
        float displayTime = 2;
        // A missing or zero time falls back to 2; for example, 3.5 stays 3.5, while null or 0
        // gives 2.
        if (time != null && time != 0) {
            displayTime = time;
        }
        return displayTime;
    }
}
