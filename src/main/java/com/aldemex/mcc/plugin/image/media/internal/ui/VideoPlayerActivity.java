/*
 * Plays one video full screen with the standard media controls. Callers start it through
 * newInstance with a local file path or a URL. onCreate turns that string into a URI and starts
 * playback, onPause pauses it, and onDestroy stops it.
 */
package com.aldemex.mcc.plugin.image.media.internal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.MediaController;

import com.aldemex.mcc.plugin.image.R;
import com.aldemex.mcc.plugin.image.widget.CustomerVideoView;

import java.io.File;

/**
 * 视频播放页面：全屏播放本地路径或网络地址的视频
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_URL = "video_url";

    private CustomerVideoView mVideoView;

    /** Opens the player for a local path or a URL. */
    public static void newInstance(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_video_player);
        mVideoView = findViewById(R.id.image_video_view);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // Without a path or URL there is nothing to play, so the screen closes at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player when the screen goes away.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
