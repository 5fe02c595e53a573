/*
 * Exposes to Weex JavaScript a voice recorder that writes AMR files into a VoiceRecorder folder on
 * external storage, plus play, pause and stop controls backed by RxAudioPlayer. startRecording
 * saves its callback and checks permissions, asking the Activity for them on Android M and up.
 * Once they are granted, here or in onRequestPermissionsResult, prepareAudio starts a
 * MediaRecorder and posts MSG_AUDIO_PREPARED to AudioRecorderButtonHandler, which starts a
 * background loop that adds 0.1 to mTime every 100 ms and posts MSG_VOICE_CHANGE to push duration
 * and path to the kept-alive start callback. endRecording and cancelRecording clear isRecordering
 * to end that loop and reset mTime and mCurrentFilePath, the shared state that every
 * buildSuccessResult answer reads.
 */
package com.aldemex.weexframe.weex.module;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velrario.uikit.widget.chat.PlayConfig;
import com.velrario.uikit.widget.chat.RxAudioPlayer;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.mcc.plugin.image.permission_utils.PermissionManager;
import com.aldemex.mcc.plugin.image.widget.NotifySetPositioningDialog;
import com.aldemex.weexframe.R;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

@WeexModule
public class WxAudioRecorder extends WXModule {

    /**
     * Values of Message.what handled by AudioRecorderButtonHandler.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private static final int MSG_AUDIO_TOO_LONG = 0x113;
    /**
     * Keys into jsCallbackMap, one slot per kind of JS request, so a new call of the same kind
     * replaces the callback stored before it.
     */
    private static final int REQUEST_AUDIO_START_RECORD = 0x004;
    private static final int REQUEST_AUDIO_END_RECORD = 0x008;
    private static final int REQUEST_AUDIO_CANCEL_RECORD = 0x010;
    private static final int REQUEST_AUDIO_PAUSE_RECORD = 0x020;
    private static final int REQUEST_AUDIO_STOP_RECORD =  0X040;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance through
     * getDefaultFormat.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();
    /**
     * Written on the UI thread and read by the background counting loop, which runs only while
     * this is true.
     */
    private boolean isRecordering = false;

    /**
     * Elapsed recording time in seconds, grown in steps of 0.1 by the counting loop and reported
     * rounded as duration.
     */
    private float mTime;
    /**
     * Set only once permissions are known to be granted, so isInRecordDir answers false before the
     * first recording starts.
     */
    private String mDir = null;
    private Handler mHandler = null;
    private boolean isPrepared;
    private final int MAX_RECODER_TIME = 60;
    private SparseArray<JSCallback> jsCallbackMap;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private final int REQUEST_GET_SYSTEM_STORAGE_PERMISSION = 1001;
    /**
     * All three must be granted, checked together, before recording can start.
     */
    private final String[] AUDIO_PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"
    };

    private RxAudioPlayer mRxAudioPlayer;

    public WxAudioRecorder() {
        mRxAudioPlayer = RxAudioPlayer.getInstance();
    }

    /**
     * 获取读写权限
     */
    private void getNeedPermissions() {
        // Below Android M permissions are granted at install time, so the else branch goes
        // straight to recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), AUDIO_PERMISSIONS)) {
                mDir = Environment.getExternalStorageDirectory() + "/VoiceRecorder";
                mHandler = new AudioRecorderButtonHandler(mWXSDKInstance.getContext());
                prepareAudio();
            } else {
                // The cast holds on this path because startRecording only gets here when the
                // context is an Activity; the answer comes back later through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(),
                        AUDIO_PERMISSIONS,
                        REQUEST_GET_SYSTEM_STORAGE_PERMISSION);
            }
        } else {
            mDir = Environment.getExternalStorageDirectory() + "/VoiceRecorder";
            mHandler = new AudioRecorderButtonHandler(mWXSDKInstance.getContext());
            prepareAudio();
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored; the granted case repeats the setup of
        // getNeedPermissions, and on denial the start callback gets no answer, only the dialog
        // whose action opens the app's permission settings.
        if (requestCode == REQUEST_GET_SYSTEM_STORAGE_PERMISSION) {
            if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), AUDIO_PERMISSIONS)) {
                mDir = Environment.getExternalStorageDirectory() + "/VoiceRecorder";
                mHandler = new AudioRecorderButtonHandler(mWXSDKInstance.getContext());
                prepareAudio();
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(),
                        "请打开【存储】开关，并重试操作");
            }
        }
    }

    private void openNotifySetPositioningPermissionsDialog(final Activity context, String noticeContent) {
        NotifySetPositioningDialog mNotifySetPositioningDialog
                = new NotifySetPositioningDialog(context, R.style.camera_notify_positioning_dialog_style,
                () -> PermissionManager.toSettingPermission(context));
        mNotifySetPositioningDialog.setNoticeContent(noticeContent);
        mNotifySetPositioningDialog.setCanceledOnTouchOutside(false);
        mNotifySetPositioningDialog.show();
    }

    @JSMethod(uiThread = true)
    public void playingWithPath(String path, JSCallback callback) {
        if (mRxAudioPlayer != null) {
            // An empty path is answered at once with a failure whose data is the message string.
            if (TextUtils.isEmpty(path)) {
                callback.invoke(buildFailedResult("播放路径不能为空！"));
            } else {
                if (TextUtils.isEmpty(path)) {
                    path = getCurrentFilePath();
                } else {
                    // Remembering the path means later success results and cancelRecording see
                    // this file as the current one.
                    mCurrentFilePath = path;
                }
                PlayConfig playConfig;
                // Paths beginning with "http", which includes "https", are played from the URL;
                // anything else is opened as a local file with looping off.
                if (path.startsWith("http") || path.startsWith("https")) {
                    playConfig = PlayConfig.fromPath(path).build();
                } else {
                    playConfig = PlayConfig.fromFile(FileUtils.getFileByPath(path)).setLoop(false).build();
                }

                // Each emitted value is answered with a bare res of "1" or "0" and no data; invoke
                // makes this a one-shot answer.
                mRxAudioPlayer.play(playConfig)
                        .subscribeOn(Schedulers.io())
                        .subscribe(prepared -> {
                            if (prepared) {
                                JSONObject object = new JSONObject();
                                object.put("res", "1");
                                callback.invoke(object);
                            } else {
                                JSONObject object = new JSONObject();
                                object.put("res", "0");
                                callback.invoke(object);
                                LogUtils.i("播放失败！");
                            }
                        });
            }
        }
    }

    @JSMethod(uiThread = true)
    public void stopPlaying(JSCallback callback) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        // The callback is stored and answered in the same call, so JS gets a success result even
        // when nothing was playing; its data holds the recording's duration and current path, not
        // playback state.
        jsCallbackMap.put(REQUEST_AUDIO_STOP_RECORD, callback);
        //停止播放
        if (mRxAudioPlayer.getMediaPlayer() != null && mRxAudioPlayer.getMediaPlayer().isPlaying()) {
            mRxAudioPlayer.stop();
        }
        callbackObject(REQUEST_AUDIO_STOP_RECORD, buildSuccessResult());
    }

    @JSMethod(uiThread = true)
    public void pausePlaying(JSCallback callback) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        // Same pattern as stopPlaying: pause happens only while the player reports it is playing,
        // and success is answered regardless.
        jsCallbackMap.put(REQUEST_AUDIO_PAUSE_RECORD, callback);
        //暂停播放
        if (mRxAudioPlayer.getMediaPlayer() != null && mRxAudioPlayer.getMediaPlayer().isPlaying()) {
            mRxAudioPlayer.pause();
        }
        callbackObject(REQUEST_AUDIO_PAUSE_RECORD, buildSuccessResult());
    }


    @JSMethod(uiThread = true)
    public void startRecording(JSCallback callback) {
        // Outside an Activity nothing happens and the callback is never answered.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_AUDIO_START_RECORD, callback);
            // Must follow the put above, since prepareAudio reads the start callback from
            // jsCallbackMap.
            getNeedPermissions();
        }
    }

    /**
     * Created with no Looper, so it runs on the thread that builds it, which here is the UI thread
     * used by the JS methods; the weak reference lets it stop handling messages once the context
     * is gone.
     */
    private class AudioRecorderButtonHandler extends Handler {

        private final WeakReference<Context> audioRecorderButtonWeakReference;

        public AudioRecorderButtonHandler(Context context) {
            audioRecorderButtonWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (audioRecorderButtonWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // 已经准备好了，开始录音
                    // 启动时间监听的线程; a restart keeps the loop that already counts
                    if (isRecordering) {
                        break;
                    }
                    isRecordering = true;
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                        @Nullable
                        @Override
                        public Boolean doInBackground() throws Throwable {
                            // 每100毫秒累计录音时长，接近上限时发送提醒
                            while (isRecordering) {
                                try {
                                    Thread.sleep(100);
                                    mTime += 0.1f;
                                    // Both count seconds, so this holds in the last ten seconds
                                    // before MAX_RECODER_TIME.
                                    if (MAX_RECODER_TIME - Math.round(mTime) < 10 && MAX_RECODER_TIME - Math.round(mTime) > -1) {
                                        mHandler.sendEmptyMessage(MSG_AUDIO_TOO_LONG);
                                    }
                                    // Each tick triggers another start-callback result, so JS gets
                                    // about ten duration and path updates per second; the start
                                    // callback is kept alive for them.
                                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(@Nullable Boolean result) {

                        }
                    });
                    break;
                case MSG_VOICE_CHANGE:
                    // Uses invokeAndKeepAlive so the same start callback can take the next tick's
                    // update too.
                    if (jsCallbackMap.get(REQUEST_AUDIO_START_RECORD) != null) {
                        jsCallbackMap.get(REQUEST_AUDIO_START_RECORD).invokeAndKeepAlive(buildSuccessResult());
                    }
                    break;
                case MSG_AUDIO_TOO_LONG:
                    if (MAX_RECODER_TIME - Math.round(mTime) == 0) {
                    }
                    break;
            }
        }
    }

    public void prepareAudio() {
        // Read before anything else; it may be null, and then every answer below is skipped.
        JSCallback callback = jsCallbackMap.get(REQUEST_AUDIO_START_RECORD);
        try {
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists())
                dir.mkdirs();
            // Names come from the current time to the second, so two starts within the same second
            // get the same file name.
            String fileName = GenerateFileName();
            File file = new File(dir, fileName);
            mCurrentFilePath = file.getAbsolutePath();
            // A recording still running is stopped first, and the new one counts from 0.
            release();
            mTime = 0;
            mMediaRecorder = new MediaRecorder();
            // 设置输出文件
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            // 设置MediaRecorder的音频源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 准备
            mMediaRecorder.prepare();
            // 开始
            mMediaRecorder.start();
            isPrepared = true;
            // 已经准备好了
            mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            if (callback != null) {
                callback.invokeAndKeepAlive(buildSuccessResult());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (callback != null) {
                callbackObject(REQUEST_AUDIO_START_RECORD, buildFailedResult("开始录音失败！"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callbackObject(REQUEST_AUDIO_START_RECORD, buildFailedResult("开始录音失败！"));
            }
        }

    }

    /**
     * Looks up the callback stored under key and answers it once; a missing map or slot is
     * silently skipped.
     */
    private void callbackObject(int key, Object object) {
        if (jsCallbackMap != null) {
            JSCallback value = jsCallbackMap.get(key);
            if (value != null) {
                value.invoke(object);
            }
        }
    }

    private void callback(int key, Object object) {
        if (jsCallbackMap != null) {
            JSCallback value = jsCallbackMap.get(key);
            if (value != null) {
                value.invoke(object);
            }
        }
    }

    private String GenerateFileName() {
        String format = "amr";
        return TimeUtils.getNowString(getDefaultFormat()) + "." + format;
    }

    /**
     * Returns the calling thread's cached formatter, creating it on first use with the pattern
     * year-month-day-hour-minute-second.
     */
    private static SimpleDateFormat getDefaultFormat() {
        SimpleDateFormat sdf = SDF_THREAD_LOCAL.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
            SDF_THREAD_LOCAL.set(sdf);
        }
        return sdf;
    }

    @JSMethod(uiThread = true)
    public void endRecording(JSCallback callback) {
        try {
            if (mMediaRecorder != null) {
                // The counting loop sees this only at its next check, so a tick already sleeping
                // can still add 0.1 and post one more update.
                isRecordering = false;
                jsCallbackMap.put(REQUEST_AUDIO_END_RECORD, callback);
                // Builds the result before the resets below, so JS receives the current rounded
                // duration and file path rather than 0 and "". A stop that fails (a recording too
                // short to hold audio) releases the recorder and answers a failure.
                mMediaRecorder.stop();
                if (callback != null) {
                    callbackObject(REQUEST_AUDIO_END_RECORD, buildSuccessResult());
                }
                // Release and the resets run only after a successful stop and answer; the failure
                // path below goes through release instead.
                mMediaRecorder.release();
                mMediaRecorder = null;
                mTime = 0;
                mCurrentFilePath = "";
                // The end callback lives only for this one call.
                jsCallbackMap.remove(REQUEST_AUDIO_END_RECORD);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            release();
            callbackObject(REQUEST_AUDIO_END_RECORD, buildFailedResult("结束录音失败！"));
        }
    }

    /**
     * Reads mTime and mCurrentFilePath at the moment it is called, so callers order it around
     * their resets to choose what JS sees; 12.46 seconds is reported as duration 12.
     */
    private JSONObject buildSuccessResult() {
        JSONObject object = new JSONObject();
        object.put("res", "1");
        JSONObject objectData = new JSONObject();
        objectData.put("duration", Math.round(mTime));
        objectData.put("path", getCurrentFilePath());
        object.put("data", objectData);
        return object;
    }

    /**
     * Unlike success, data here is the message string rather than an object.
     */
    private JSONObject buildFailedResult(String msg) {
        JSONObject object = new JSONObject();
        object.put("res", "0");
        object.put("data", msg);
        return object;
    }


    /**
     * Safe to call with no recorder; afterwards mMediaRecorder is always null, which lets
     * prepareAudio and cancelRecording call it unconditionally.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded yet; the recorder is released all the same
                LogUtils.e(e.toString());
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @JSMethod(uiThread = true)
    public void cancelRecording(JSCallback callback) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        jsCallbackMap.put(REQUEST_AUDIO_CANCEL_RECORD, callback);
        // mTime is reset before the answer, so the cancel result always reports duration 0
        // together with the path of the file about to be deleted.
        release();
        isRecordering = false;
        mTime = 0;
        if (callback != null) {
            callbackObject(REQUEST_AUDIO_CANCEL_RECORD, buildSuccessResult());
        }
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            // Only files inside the recording directory are deleted; a path set by playingWithPath
            // outside it is left in place but still forgotten.
            if (isInRecordDir(file)) {
                file.delete();
            }
            mCurrentFilePath = null;
        }
    }

    private boolean isInRecordDir(File file) {
        if (mDir == null) {
            return false;
        }
        try {
            // The trailing separator keeps a sibling such as VoiceRecorder2 from matching the base
            // VoiceRecorder, and canonical paths resolve ".." segments before the prefix test; any
            // IOException counts as outside.
            String base = new File(mDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null after a cancel and empty after a successful end.
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
