package org.solmera.plugin.jxcascrawl.ui;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;

import org.solmera.plugin.jxcascrawl.listener.JCameraListener;
import org.solmera.plugin.jxcascrawl.util.FileUtil;

/**
 * Camera callbacks; both paths return RESULT_OK (-1) and close the activity.
 */
class JXCameraActivity$1 implements JCameraListener {
    final JXCameraActivity activity;

    JXCameraActivity$1(JXCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Bitmap b) {
        String path = FileUtil.saveBitmap(this.activity, "media", b);
        Intent intent = new Intent();
        // Type 1 marks a picture; the video path is set to an empty string so the same keys are
        // always present.
        intent.putExtra("intent_extra_type", 1);
        intent.putStringArrayListExtra("intent_extra_image_path", new ArrayList<>(Collections.singletonList(path)));
        intent.putExtra("intent_extra_video_path", "");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    @Override
    public void onVideoRecorded(String videoPath, long videoTime, Bitmap firstImage) {
        String path = FileUtil.saveBitmap(this.activity, "media", firstImage);
        Intent intent = new Intent();
        // Type 2 marks a video; the saved first frame travels as the image path.
        intent.putExtra("intent_extra_type", 2);
        intent.putStringArrayListExtra("intent_extra_image_path", new ArrayList<>(Collections.singletonList(path)));
        intent.putExtra("intent_extra_video_path", videoPath);
        intent.putExtra("intent_extra_video_time", videoTime);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
