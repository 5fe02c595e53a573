package com.aldemex.weexframe.ui.activity.chat;

import android.app.Activity;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;

/**
 * The chat screens' title bar: the left button closes the screen; title and right do nothing.
 */
class FinishOnLeft implements OnTitleBarListener {
    private final Activity activity;

    FinishOnLeft(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
