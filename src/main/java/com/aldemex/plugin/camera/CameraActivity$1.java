package com.aldemex.plugin.camera;

import android.content.Intent;
import android.graphics.Bitmap;

import com.aldemex.plugin.camera.cameralibrary.listener.JCameraListener;
import com.aldemex.plugin.camera.cameralibrary.util.FileUtil;

/**
 * Sends the capture back to the caller as result extras. The keys must match the ones
 * WXCameraModule.onActivityResult reads.
 */
class CameraActivity$1 implements JCameraListener {
    
    CameraActivity$1(final CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }
    
    @Override
    public void onPictureTaken(final Bitmap bitmap) {
        final String photoPath = FileUtil.saveBitmap(this.cameraActivity, "media", bitmap);
        final Intent intent = new Intent();
        intent.putExtra("intent_extra_type", 1);
        intent.putExtra("intent_extra_image_path", photoPath);
        intent.putExtra("intent_extra_video_path", "");
        // -1 is Activity.RESULT_OK. The module only reads the extras when it gets this code.
        this.cameraActivity.setResult(-1, intent);
        this.cameraActivity.finish();
    }
    
    @Override
    public void onVideoRecorded(final String recordPath, final long recordTime, final Bitmap firstFrame) {
        final String firstFramePath = FileUtil.saveBitmap(this.cameraActivity, "media", firstFrame);
        final Intent intent = new Intent();
        intent.putExtra("intent_extra_type", 2);
        intent.putExtra("intent_extra_image_path", firstFramePath);
        intent.putExtra("intent_extra_video_path", recordPath);
        // The module reads this value with a default of 0 when it is missing.
        intent.putExtra("intent_extra_video_time", recordTime);
        this.cameraActivity.setResult(-1, intent);
        this.cameraActivity.finish();
    }
    
    final CameraActivity cameraActivity;
}
