package org.solmera.plugin.jxcascrawl.ui;

import java.util.List;

import org.solmera.plugin.jxcascrawl.listener.RightResultClickListener;
import org.solmera.plugin.jxcascrawl.util.FileUtilsX;

class JXCameraActivity$2 implements RightResultClickListener {
    final JXCameraActivity activity;

    JXCameraActivity$2(JXCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultClick(List<String> paths) {
        for (String path : paths) {
            FileUtilsX.deleteFile(path);
        }
        this.activity.finish();
    }
}
