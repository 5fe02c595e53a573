/*
 * Wraps a single shared MediaPlayer in an Observable: nothing plays until play's result is
 * subscribed, and each subscription first stops whatever is playing, which completes that earlier
 * subscription. The live player and its emitter are stored together only after playback starts,
 * and stop releases the player, clears both fields and completes the stored emitter.
 */
package com.velrario.uikit.widget.chat;

import android.media.MediaPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Plays one sound at a time (a PlayConfig) on a MediaPlayer. play emits true once playing started
 * (false when the source cannot be played) and completes when the sound ends or is stopped.
 */
public final class RxAudioPlayer {

    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();
    private MediaPlayer mediaPlayer;
    private ObservableEmitter<Boolean> currentEmitter;

    private RxAudioPlayer() {
    }

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> play(final PlayConfig config) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                stop();
                if (!config.isSourceValid() || !config.hasDataSource()) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                final MediaPlayer player = new MediaPlayer();
                try {
                    // Type 1 plays a File by its absolute path, type 3 a path string, and any
                    // other type a Uri resolved through the config's Context.
                    if (config.type == 1) {
                        player.setDataSource(config.file.getAbsolutePath());
                    } else if (config.type == 3) {
                        player.setDataSource(config.path);
                    } else {
                        player.setDataSource(config.context, config.uri);
                    }
                    player.setLooping(config.loop);
                    player.setVolume(config.leftVolume, config.rightVolume);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stop();
                            emitter.onComplete();
                        }
                    });
                    // prepare is synchronous, so it blocks whichever thread the subscription runs
                    // on.
                    player.prepare();
                    player.start();
                    mediaPlayer = player;
                    currentEmitter = emitter;
                    emitter.onNext(true);
                } catch (Exception e) {
                    // A failed setup releases this player and reports false; the fields still hold
                    // nothing, since they are set only after start.
                    player.release();
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
    }

    public synchronized void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and releases the current sound; true when one was playing. */
    public synchronized boolean stop() {
        if (mediaPlayer == null) {
            return false;
        }
        // MediaPlayer.stop throws IllegalStateException in states where playback cannot be
        // stopped; the player is released regardless.
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        mediaPlayer.release();
        mediaPlayer = null;
        // The field is cleared before completing, so it no longer points at a finished stream.
        ObservableEmitter<Boolean> stopped = currentEmitter;
        currentEmitter = null;
        if (stopped != null) {
            stopped.onComplete();
        }
        return true;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
