/*
 * Receives a taken photo, or a recorded video's path, length and first frame.
 */
package org.solmera.plugin.jxcascrawl.listener;

import android.graphics.Bitmap;

/**
 * 拍照或录像完成
 */
public interface JCameraListener {
    void onPictureTaken(Bitmap bitmap);

    void onVideoRecorded(String videoPath, long videoTime, Bitmap firstImage);
}
