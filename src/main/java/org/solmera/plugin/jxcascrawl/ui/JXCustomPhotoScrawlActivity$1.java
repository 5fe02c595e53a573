package org.solmera.plugin.jxcascrawl.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

class JXCustomPhotoScrawlActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final JXCustomPhotoScrawlActivity activity;

    JXCustomPhotoScrawlActivity$1(JXCustomPhotoScrawlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener only exists from API 16; older versions need the deprecated
        // name.
        if (Build.VERSION.SDK_INT < 16) {
            this.activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            // Removed before setup so setupViews runs once, after the first layout pass.
            this.activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        this.activity.setupViews();
    }
}
