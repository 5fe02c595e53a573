/*
 * A voice-message bubble that plays an audio file and shows progress while it plays. A direction
 * attribute selects the left or right layout and the matching stop and play icons. play builds a
 * PlayConfig from the path, runs it through the RxAudioPlayer on an io thread, and observes the
 * results on the main thread. While playback reports true, a 500 ms ticker copies the player's
 * position into the progress bar. On completion or error the ticker stops, and a main-looper
 * handler hides the bar and restores the play icon. The disposable field holds the one active
 * ticker across calls.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevo.module_uikit.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VoiceView extends FrameLayout {

    private ImageView voiceIcon;
    private TextView timeView;
    private TextView unreadView;
    private ProgressBar progressBar;
    private Handler handler;
    private Disposable disposable;
    private String direction = "right";
    private final String leftDirection = "left";
    private final String rightDirection = "right";
    /**
     * All playback, stop calls and status queries go through this player.
     */
    private RxAudioPlayer audioPlayer = RxAudioPlayer.getInstance();

    public VoiceView(@NonNull Context context) {
        super(context);
        // A null AttributeSet yields no attribute value, so views created in code keep the default
        // right direction.
        parseAttributes(context, null);
        initView();
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initView();
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView();
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voiceViewAttrs);
        String value = typedArray.getString(R.styleable.voiceViewAttrs_direction);
        // keep the default direction when the attribute is not set
        if (value != null) {
            direction = value;
        }
        typedArray.recycle(); // Now we've finished with the attributes, recycle them for re-use
    }

    private void initView() {

        View view = null;

        // Only "left" selects the left layout; every other value, including an unknown one, uses
        // the right layout.
        if (direction.equals(leftDirection)) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_left_voice_layout, this, false);
        }

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_right_voice_layout, this, false);
        }

        voiceIcon = (ImageView) view.findViewById(R.id.chat_item_voice);
        timeView = (TextView) view.findViewById(R.id.chat_item_voice_time);
        unreadView = (TextView) view.findViewById(R.id.chat_item_unread);
        progressBar = (ProgressBar) view.findViewById(R.id.lft_voiceprogress);
        addView(view);


        // The handler is bound to the main looper, so the reset can be posted from any thread. The
        // message's what value is never checked, so any message hides the bar and shows the play
        // icon.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                progressBar.setVisibility(INVISIBLE);
                setPlayStatusRes(false);

            }
        };
    }

    public VoiceView setDuration(String duration) {
        // Appends an apostrophe, so "12" shows as 12'.
        timeView.setText(duration + "\'");
        return this;
    }

    public VoiceView setUnreadVisible(boolean isReaded) {
        // Passing true hides the unread marker with INVISIBLE, which keeps its space so the bubble
        // layout does not shift.
        unreadView.setVisibility(isReaded ? INVISIBLE : VISIBLE);
        return this;
    }

    /**
     * The bar and the stop icon are shown before the player is subscribed, so feedback appears at
     * once.
     */
    public void play(String filePath, boolean loop) {
        progressBar.setVisibility(VISIBLE);
        if (direction.equals(leftDirection)) {
            voiceIcon.setImageResource(R.drawable.icon_stop_white);
        }
        if (direction.equals(rightDirection)) {
            voiceIcon.setImageResource(R.drawable.icon_stop);
        }

        // The path becomes a type-3 PlayConfig. Only looping is changed, so the repeat count and
        // volumes keep the builder defaults.
        audioPlayer.play(PlayConfig.fromPath(filePath)
                .setLoop(loop)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean isPlaying) {

                        // Only a true emission starts polling; false emissions change nothing.
                        if (isPlaying) {
                            setPlayStatusRes(true);

                            // poll the player every 500 ms to update the progress bar
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            // Any previous ticker is disposed first, so only one polls at a time.
                            // The first emission comes at 0 ms, so the bar updates at once instead
                            // of after half a second.
                            disposable = Observable
                                    .interval(0, 500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            onTick(aLong);
                                        }

                                        public void onTick(Long t) throws Exception {
                                            // Brings the bar back if something hid it while this
                                            // ticker is running.
                                            if (progressBar.getVisibility() == INVISIBLE) {
                                                progressBar.setVisibility(VISIBLE);
                                            }

                                            if (audioPlayer.getMediaPlayer() != null) {
                                                // Both values are whole seconds, so progress moves
                                                // in one-second steps. At 3500 ms of 8200 ms, pos 3
                                                // and duration 8 give 300 / 8 = 37. Audio shorter
                                                // than one second has a duration of 0 and leaves the
                                                // bar unchanged.
                                                int pos = audioPlayer.getMediaPlayer().getCurrentPosition() / 1000;
                                                int duration = audioPlayer.getMediaPlayer().getDuration() / 1000;
                                                if (duration > 0) {
                                                    int progress = (int) ((pos * 100L) / duration);
                                                    // Stops a position briefly past the duration from
                                                    // setting more than 100.
                                                    if (progress <= 100) {
                                                        progressBar.setProgress(progress);
                                                    }
                                                }
                                            } else {
                                                // With no media player there is nothing to track, so
                                                // the ticker cancels itself through the field.
                                                disposable.dispose();
                                            }
                                        }
                                    });
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The ticker is stopped before the handler resets the view, so no later
                        // tick shows the bar again.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * A direction other than "left" or "right" matches neither branch and leaves the icon as it
     * is.
     */
    private void setPlayStatusRes(boolean isPlay) {
        if (isPlay) {
            if (direction.equals(leftDirection)) {
                voiceIcon.setImageResource(R.drawable.icon_stop_white);
            }
            if (direction.equals(rightDirection)) {
                voiceIcon.setImageResource(R.drawable.icon_stop);
            }
        } else {
            if (direction.equals(leftDirection)) {
                voiceIcon.setImageResource(R.drawable.icon_play_white);
            }
            if (direction.equals(rightDirection)) {
                voiceIcon.setImageResource(R.drawable.icon_play);
            }
        }
    }

    /**
     * Only the bar is hidden here; reset also restores the play icon.
     */
    public void stop() {
        audioPlayer.stop();
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * Reports false when the player has no MediaPlayer.
     */
    public boolean isPlaying2() {
        return audioPlayer.getMediaPlayer() != null ? audioPlayer.getMediaPlayer().isPlaying() : false;
    }

    public void reset() {
        stop();
        setPlayStatusRes(false);
    }
}
