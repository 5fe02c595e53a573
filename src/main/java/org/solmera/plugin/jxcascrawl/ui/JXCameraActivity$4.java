package org.solmera.plugin.jxcascrawl.ui;

import org.solmera.plugin.jxcascrawl.listener.ScrawlClickListener;

class JXCameraActivity$4 implements ScrawlClickListener {
    final JXCameraActivity activity;

    JXCameraActivity$4(JXCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrawlClick(int pos, String path) {
        // Stores the position first so it is already set when startScrawl runs.
        this.activity.scrawlIndex = pos;
        this.activity.startScrawl(path);
    }
}
