/*
 * Records microphone audio into a new AMR file under one directory, with one shared instance per
 * directory. A caller takes the instance from getInstance and may set a listener. It then calls
 * prepareAudio, which creates the file and starts recording, and may poll getVoiceLevel while
 * recording runs. The recording ends with release, which keeps the file and its path, or with
 * cancel, which also deletes the file and forgets the path.
 */
package org.kymjs.chat;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records the microphone (AMR) into a new file of its directory; the listener hears when recording
 * has started.
 */
public class AudioManage {

    public interface AudioStateListenter {
        void onAudioPrepared();
    }

    private static AudioManage instance;
    private final String dir;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;
    private boolean isPrepared;
    private AudioStateListenter listener;

    private AudioManage(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManage getInstance(String dir) {
        // A call with another directory replaces the shared instance, so the previous one is no
        // longer handed out.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new AudioManage(dir);
        }
        return instance;
    }

    public void setAudioStateListener(AudioStateListenter listener) {
        this.listener = listener;
    }

    public void prepareAudio() {
        try {
            // Cleared first so that getVoiceLevel reports 1 until start has succeeded.
            isPrepared = false;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A random UUID name means each call records into a new file, never over an earlier
            // one.
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isPrepared = true;
            if (listener != null) {
                listener.onAudioPrepared();
            }
        } catch (Exception e) {
            // Any failure while setting up or starting frees the recorder and leaves isPrepared
            // false; the listener is not called.
            release();
        }
    }

    /** The loudness since the last call, from 1 to maxLevel. */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared && mediaRecorder != null) {
            try {
                // getMaxAmplitude is at most 32767, so with maxLevel 7 an amplitude of 16384 gives
                // 7*16384/32768+1 = 4, and 32767 gives 6+1 = 7.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception ignored) {
                // not recording
            }
        }
        return 1;
    }

    /** Ends the recording and keeps its file. */
    public void release() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio was taken
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isPrepared = false;
    }

    /** Ends the recording and deletes its file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
