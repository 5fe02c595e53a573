package com.aldemex.plugin.camera;

import com.aldemex.plugin.camera.cameralibrary.listener.ClickListener;

class CameraActivity$2 implements ClickListener {
    
    CameraActivity$2(final CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }
    
    @Override
    public void onBackClick() {
        // No result is set, so the caller receives RESULT_CANCELED.
        this.cameraActivity.finish();
    }
    
    final CameraActivity cameraActivity;
}
