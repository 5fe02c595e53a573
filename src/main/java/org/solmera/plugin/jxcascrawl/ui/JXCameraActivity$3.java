package org.solmera.plugin.jxcascrawl.ui;

import org.solmera.plugin.jxcascrawl.listener.ClickListener;

class JXCameraActivity$3 implements ClickListener {
    final JXCameraActivity activity;

    JXCameraActivity$3(JXCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
