/*
 * A hold-to-talk voice recording button. A long press asks the shared AudioManage to prepare. Its
 * prepared callback posts MSG_AUDIO_PREPARED, and handling that message shows the dialog, sets
 * recording and starts a timer thread. The thread adds 0.1 s to recordTime every 100 ms and posts
 * voice-level and countdown messages. Dragging out of bounds switches to the cancel state.
 * ACTION_UP then discards, delivers or cancels the audio and calls reset. recording and recordTime
 * are shared between the UI thread and the timer thread, and are locked on the button instance.
 */
package org.kymjs.chat.widget;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import org.kymjs.chat.AudioManage;
import org.kymjs.chat.R;

/**
 * 录音按钮：长按开始录音，实现AudioManage.AudioStateListenter以接收录音准备完成的回调
 */
public class AudioRecorderButton extends AppCompatButton implements AudioManage.AudioStateListenter {

    private static final int MS_STATE_NORMAL = 1;//正常录制状态
    private static final int MS_STATE_RECORDING = 2;//开始录音
    private static final int MS_STATE_CANCEL = 3;//取消

    /**
     * Message codes for AudioRecorderButtonHandler; they only need to be distinct from each other.
     */
    private static final int MSG_AUDIO_PREPARED = 272;
    private static final int MSG_VOICE_CHANGED = 273;
    private static final int AUDIO_TOO_SHORT = 274;
    private static final int MSG_RECORDING_TIME = 275;

    /**
     * Limit in whole seconds, compared against Math.round(recordTime).
     */
    private final int maxTime = 60;
    private int state = MS_STATE_NORMAL;

    /**
     * Volatile because the timer thread polls it while the UI thread sets and clears it.
     */
    private volatile boolean recording = false;

    private DialogManager dialogManager;

    public AudioManage audioManager;

    private AudioFinishRecorderListenter finishListener;

    /**
     * Elapsed seconds, written by the timer thread and read on the UI thread for display and the
     * 0.5 s minimum.
     */
    private volatile float recordTime;

    /**
     * A no-argument Handler binds to the Looper of the thread constructing the view, so messages
     * from the timer thread run there.
     */
    private Handler handler = new AudioRecorderButtonHandler(getContext());

    /**
     * Set only by the long click, so an ACTION_UP without it is treated as an ordinary tap.
     */
    private boolean longClickTriggered;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        dialogManager = new DialogManager(getContext());

        // The instance is built for the folder "/VoiceRecorder" under external storage.
        audioManager = AudioManage.getInstance(Environment.getExternalStorageDirectory() + "/VoiceRecorder");
        audioManager.setAudioStateListener(this);

        setOnLongClickListener(new OnLongClickListener() {

            // 长按时准备录音，准备好后回调接口
            @Override
            public boolean onLongClick(View v) {
                longClickTriggered = true;
                audioManager.prepareAudio();
                return false;
            }
        });
    }

    /***
     * 设置音频完成录制的监听器
     */
    public void setAudioFinishRecorderListenter(AudioFinishRecorderListenter finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the button style changes here, because recording is still false and no
                // dialog is shown yet.
                changeState(MS_STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
                if (!longClickTriggered) {
                    reset();
                    return super.onTouchEvent(event);
                }

                // Also catches a press released before preparation finished. For example, release
                // at recordTime 0.3 shows the too-short hint, discards the audio, and hides the
                // dialog 1300 ms later.
                if (!recording || recordTime < 0.5f) {
                    dialogManager.tooShort();
                    audioManager.cancel();
                    handler.sendEmptyMessageDelayed(AUDIO_TOO_SHORT, 1300);
                } else if (state == MS_STATE_RECORDING) {
                    dialogManager.dismissDialog();
                    // 释放，得到录制的音频文件
                    audioManager.release();

                    if (finishListener != null) {
                        // 回调录制的时间和音频文件路径
                        finishListener.onRecordFinished(recordTime, audioManager.getCurrentFilePath());
                    }

                } else if (state == MS_STATE_CANCEL) {
                    dialogManager.dismissDialog();
                    audioManager.cancel();
                }

                // Runs on every branch so the next press starts from zero time and cleared flags.
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Cancel tracking starts only once preparation has finished.
                if (recording) {
                    // 根据x，y坐标判断是否想要取消
                    if (isOutOfBounds(x, y)) {
                        changeState(MS_STATE_CANCEL);
                    } else {
                        changeState(MS_STATE_RECORDING);
                    }
                }

                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标志位
     */
    private void reset() {
        // Shares the timer thread's lock, so a tick cannot add 0.1 after recordTime has been
        // zeroed.
        synchronized (this) {
            recording = false;
            longClickTriggered = false;
            recordTime = 0;
        }
        changeState(MS_STATE_NORMAL);
    }

    private boolean isOutOfBounds(int x, int y) {
        // Leaves 50 px of slack above and below, but none horizontally.
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    private void changeState(int state) {
        // Repeated MOVE events in the same state neither redraw nor notify the dialog again.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case MS_STATE_NORMAL:
                    setBackgroundResource(R.drawable.im_btn_edit_bg);
                    setText(R.string.str_recorder_normal);
                    break;
                case MS_STATE_RECORDING:
                    setBackgroundResource(R.drawable.btn_recorder_recordering);
                    setText(R.string.str_recorder_recording);
                    // 录制中则恢复录音提示
                    if (recording) {
                        dialogManager.recording();
                    }
                    break;
                case MS_STATE_CANCEL:
                    setBackgroundResource(R.drawable.btn_recorder_recordering);
                    setText(R.string.str_recorder_want_cancel);
                    dialogManager.wantToCancel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 录音准备完成后的回调
     */
    @Override
    public void onAudioPrepared() {
        // 准备好后，发送handler的消息，显示录制的音量提示框
        handler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    /***
     * 最长60s，倒数十秒提示,到60s强制发送
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Exits after reset clears recording; the flag is checked again under the lock so a
            // late tick is dropped.
            while (recording) {
                try {
                    Thread.sleep(100);
                    synchronized (AudioRecorderButton.this) {
                        if (!recording) {
                            break;
                        }
                        recordTime += 0.1f;
                    }
                    // 最长60s，倒数十秒提示
                    if (maxTime - Math.round(recordTime) < 10
                            && maxTime - Math.round(recordTime) > -1) {
                        handler.sendEmptyMessage(MSG_RECORDING_TIME);
                    }
                    // 通过handler更新语音录制的幅度
                    handler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 处理录音状态与计时的消息
     */
    private class AudioRecorderButtonHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public AudioRecorderButtonHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the weakly held context is gone.
            if (contextRef.get() != null) {
                switch (msg.what) {
                    case MSG_AUDIO_PREPARED:
                        dialogManager.showRecordingDialog();
                        // 录音准备完成后才进入录制状态，并启动计时线程
                        recording = true;
                        // Each prepared message starts its own timer thread, which ends when
                        // recording becomes false.
                        new Thread(timerRunnable).start();
                        break;
                    case MSG_VOICE_CHANGED:
                        // 获得Dialog显示的分贝值
                        dialogManager.updateVoiceLevel(audioManager.getVoiceLevel(7));
                        // 设置录制的时间
                        dialogManager.updateRecordTime(Math.round(recordTime));
                        break;
                    case AUDIO_TOO_SHORT:
                        dialogManager.dismissDialog();
                        break;
                    case MSG_RECORDING_TIME:
                        // When the rounded time reaches 60, a synthetic ACTION_UP runs the normal
                        // finish path. longClickTriggered is still true, so the audio is released
                        // and reported.
                        if (maxTime - Math.round(recordTime) == 0) {
                            // 到达最长时间，模拟抬起结束录制
                            MotionEvent event = MotionEvent.obtain(
                                    SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_UP, getX(), getY(), 0);
                            onTouchEvent(event);
                        } else {
                            // For example, recordTime 55.2 shows 60 − 55 = 5 remaining.
                            dialogManager.showRemainingTime(maxTime - Math.round(recordTime));
                        }
                    default:
                        break;
                }

            }
        }
    }

    /***
     * 监听完成的结果
     */
    public interface AudioFinishRecorderListenter {
        // 录制完成后回调音频时长和保存的文件路径
        void onRecordFinished(float seconds, String filePath);
    }

}
