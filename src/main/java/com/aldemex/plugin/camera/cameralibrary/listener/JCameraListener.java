package com.aldemex.plugin.camera.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Receives what the custom camera captured, once the user confirms it.
 */
public interface JCameraListener {

    void onPictureTaken(Bitmap bitmap);

    /**
     * @param recordPath the recorded mp4 file
     * @param recordTime the recording's length in milliseconds
     * @param firstFrame the video's first frame, or null when it could not be read
     */
    void onVideoRecorded(String recordPath, long recordTime, Bitmap firstFrame);
}
