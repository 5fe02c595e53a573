package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.hjq.bar.OnTitleBarListener;

/**
 * The left title-bar button closes the screen. Title and right-button taps do nothing.
 */
class SearchAddressActivity$1 implements OnTitleBarListener {
    final /* synthetic */ SearchAddressActivity this$0;

    SearchAddressActivity$1(SearchAddressActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLeftClick(View v) {
        this.this$0.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
