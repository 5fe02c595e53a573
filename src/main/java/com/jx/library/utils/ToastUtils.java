package com.jx.library.utils;

import android.widget.Toast;

import com.jx.library.RxHttpUtils;

/**
 * Short toasts through the application context that RxHttpUtils.init was given. An empty message
 * shows nothing.
 */
public class ToastUtils {

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        if (msg == null || msg.isEmpty() || RxHttpUtils.getContext() == null) {
            return;
        }
        Toast.makeText(RxHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
