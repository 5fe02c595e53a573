/*
 * Declares what a camera view must implement: setting the flash and camera mode, handling a
 * touch-focus point, and receiving saved or preview bitmaps.
 */
package com.aldemex.plugin.camera.cameralibrary.view;

import android.graphics.Bitmap;

public interface CameraView {

    void setFlashMode(int flash);

    void setCameraMode(int cameraMode);

    boolean onTouchFocus(float x, float y);

    void onPictureSaved(Bitmap bitmap, String fileName, long recordedTime);

    void showPreview(Bitmap bitmap, boolean isVideo);
}
