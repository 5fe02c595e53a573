/*
 * Runs a full-screen camera that takes a picture or records an mp4, shows the capture until the
 * user confirms or retakes it, and returns it as result extras. The camera opens in onResume and
 * is released in onPause, and the preview starts only once the camera is open and the preview
 * surface exists. Taps, long presses and releases on the capture button drive takePicture or the
 * start and stop of recording. Both paths end in onPictureSaved, which keeps the capture in fields
 * until confirm or retake. A main-looper handler runs the ticker that shows recording time and
 * enforces the limit.
 */
package com.aldemex.plugin.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.plugin.camera.cameralibrary.listener.ClickListener;
import com.aldemex.plugin.camera.cameralibrary.listener.JCameraListener;
import com.aldemex.plugin.camera.cameralibrary.util.FileUtil;
import com.aldemex.plugin.camera.cameralibrary.view.CameraView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 自定义相机：拍照与录像（android.hardware.Camera + MediaRecorder）。
 * type 1 只拍照（轻触），2 只录像（轻触开始、再次轻触结束），其他值两者都可（轻触拍照、长按录像、松开结束）。
 * A capture is shown first; confirming it hands it to CaptureListener, which sets the result and
 * finishes. The back button goes to BackClickListener, which finishes without a result.
 * No anonymous classes here: CaptureListener and BackClickListener are the listeners' own static
 * nested classes.
 */
public class CameraActivity extends Activity implements CameraView, SurfaceHolder.Callback,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Camera.PictureCallback {

    /**
     * Intent extra keys written by launch and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String EXTRA_TYPE = "camera_type";
    private static final String EXTRA_MAX_SHOOT_TIME = "camera_max_shoot_time";

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VIDEO = 2;
    /**
     * Flash codes cycle in this order when the flash button is tapped: 0, then 1, then 2, then
     * back to 0.
     */
    private static final int FLASH_AUTO = 0;
    private static final int FLASH_ON = 1;
    private static final int FLASH_OFF = 2;
    /** Seconds of video when the caller gives no positive maxShootTime. */
    private static final int DEFAULT_MAX_SHOOT_TIME = 10;
    /** A shorter recording is thrown away. */
    private static final long MIN_RECORD_TIME = 1000;

    private SurfaceView previewView;
    private ImageView resultView;
    private ImageView captureView;
    private ImageView backView;
    private ImageView switchView;
    private ImageView flashView;
    private ImageView confirmView;
    private ImageView cancelView;
    private TextView tipView;

    private JCameraListener jCameraListener;
    private ClickListener clickListener;

    private int cameraMode;
    private int flashMode = FLASH_AUTO;
    private int maxShootTime;
    /**
     * Index passed to Camera.open; it starts as the first back-facing camera and changes only in
     * switchCamera.
     */
    private int cameraId;
    private Camera camera;
    /**
     * surfaceReady and previewing gate startPreview: the preview starts only when the camera is
     * open, the surface exists and it is not already running.
     */
    private boolean surfaceReady;
    private boolean previewing;
    /**
     * True while a capture is shown for confirming; onResume then leaves the camera closed until
     * retake opens it.
     */
    private boolean showingResult;

    /** The recorder while a video is being recorded, else null. */
    MediaRecorder recorder;
    private boolean recording;
    /**
     * Output file of the current or last recording; stopRecording deletes it unless the capture is
     * kept.
     */
    private String videoPath;
    /**
     * Taken from elapsedRealtime, so the measured length is not affected by changes to the wall
     * clock.
     */
    private long recordStart;
    /**
     * Runs the record ticker on the main thread, where the views it updates live.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecordTicker recordTicker = new RecordTicker();

    /**
     * The capture awaiting confirmation: resultVideoPath is null for a picture, and resultTime is
     * the recording length in milliseconds, or 0 for a picture.
     */
    private Bitmap resultBitmap;
    private String resultVideoPath;
    private long resultTime;

    /**
     * 打开自定义相机，结果以 requestCode 回到 activity。
     *
     * @param type         1 拍照，2 录像，其他 拍照和录像
     * @param maxShootTime 最长录像秒数，0 或负数取 10 秒
     */
    public static void launch(Activity activity, int type, int maxShootTime, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MAX_SHOOT_TIME, maxShootTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        previewView = findViewById(R.id.camera_preview);
        resultView = findViewById(R.id.camera_result);
        captureView = findViewById(R.id.camera_capture);
        backView = findViewById(R.id.camera_back);
        switchView = findViewById(R.id.camera_switch);
        flashView = findViewById(R.id.camera_flash);
        confirmView = findViewById(R.id.camera_confirm);
        cancelView = findViewById(R.id.camera_cancel);
        tipView = findViewById(R.id.camera_tip);

        jCameraListener = new CaptureListener(this);
        clickListener = new BackClickListener(this);

        previewView.getHolder().addCallback(this);
        previewView.setOnTouchListener(this);
        captureView.setOnClickListener(this);
        captureView.setOnLongClickListener(this);
        captureView.setOnTouchListener(this);
        backView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // A missing or non-positive limit falls back to 10 seconds, so 0 or -5 gives 10 while 30
        // stays 30.
        int max = getIntent().getIntExtra(EXTRA_MAX_SHOOT_TIME, 0);
        maxShootTime = max > 0 ? max : DEFAULT_MAX_SHOOT_TIME;
        // setCameraMode writes to tipView, so it must run after the views are found.
        setCameraMode(getIntent().getIntExtra(EXTRA_TYPE, 0));

        // Starts on the back camera; findCamera gives index 0 when no camera faces back.
        cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        switchView.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a capture is shown the camera stays closed, because onPause released it and retake
        // reopens it.
        if (!showingResult) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // A recording still running when the screen leaves is stopped and its file deleted. This
        // releases the recorder and relocks the camera before the camera itself is released.
        if (recording) {
            stopRecording(false);
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the ticker does not run after the activity is gone.
        handler.removeCallbacks(recordTicker);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back discards a shown capture instead of leaving; during a recording it is ignored.
        if (showingResult) {
            retake();
        } else if (!recording) {
            clickListener.onBackClick();
        }
    }

    // ---------------------------------------------------------------- camera

    private int findCamera(int facing) {
        // Returns the first camera index with the given facing, or 0 when none matches, for
        // example on a device whose only camera faces front.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void openCamera() {
        // Returns early when a camera is already open, which lets retake call this whether or not
        // onPause closed the camera.
        if (camera != null) {
            return;
        }
        // With no camera at all the screen closes at once without a result.
        if (Camera.getNumberOfCameras() == 0) {
            Toast.makeText(this, "未找到可用的相机", Toast.LENGTH_SHORT).show();
            clickListener.onBackClick();
            return;
        }
        // Camera.open throws a RuntimeException when the camera cannot be connected, for example
        // without permission. The partly opened camera is then released and the screen closes.
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is used when supported; a tap on the preview later switches
            // to auto focus on the tapped area.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(displayOrientation());
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            Toast.makeText(this, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
            clickListener.onBackClick();
            return;
        }
        // Applies the remembered flash mode to the new camera, so it survives a camera switch or
        // reopen, then starts the preview if the surface already exists.
        setFlashMode(flashMode);
        startPreview();
    }

    private void startPreview() {
        // Called from both openCamera and surfaceCreated; whichever of the two comes second
        // actually starts the preview.
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped only when running, and previewing is cleared even when no
            // camera was open.
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    private Camera.CameraInfo cameraInfo() {
        // Reads fresh info for the current cameraId, so rotation and mirroring follow a camera
        // switch.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    private int displayDegrees() {
        // Converts the display's rotation constant to degrees.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** How far the preview is turned to stand upright on the screen. */
    private int displayOrientation() {
        // For the front camera the sum is negated, so sensor 270 with display 0 gives (360 - 270)
        // % 360 = 90. For the back camera, sensor 90 with display 90 gives (90 - 90 + 360) % 360 =
        // 0.
        Camera.CameraInfo info = cameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + displayDegrees()) % 360) % 360;
        }
        return (info.orientation - displayDegrees() + 360) % 360;
    }

    /** How far a captured picture or video is turned to stand upright. */
    private int captureRotation() {
        // For the front camera this is the plain sum rather than its negation, so sensor 270 with
        // display 90 gives (270 + 90) % 360 = 0, and upright then mirrors the picture. The back
        // case matches displayOrientation.
        Camera.CameraInfo info = cameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + displayDegrees()) % 360;
        }
        return (info.orientation - displayDegrees() + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marks the surface usable and starts the preview if the camera is already open.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped before the surface goes away; the camera itself stays open until
        // onPause.
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    // ---------------------------------------------------------------- CameraView

    /** 0 自动，1 打开，2 关闭 */
    @Override
    public void setFlashMode(int flash) {
        // The icon follows the requested mode even when no camera is open yet; openCamera applies
        // the stored mode later.
        flashMode = flash;
        flashView.setImageResource(flash == FLASH_ON ? R.drawable.camera_flash_on
                : flash == FLASH_OFF ? R.drawable.camera_flash_off : R.drawable.camera_flash_auto);
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        String mode = flash == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                : flash == FLASH_OFF ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
        // The flash button is hidden when the camera lacks this mode, for example when it reports
        // no flash modes at all. Reopening or switching calls this again and can show the button.
        flashView.setVisibility(supported != null && supported.contains(mode) ? View.VISIBLE : View.GONE);
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        // Resets the tip text, so calling this with the current mode also restores the hint after
        // a recording or a retake.
        tipView.setText(cameraMode == TYPE_PICTURE ? "轻触拍照"
                : cameraMode == TYPE_VIDEO ? "轻触开始录像，再次轻触结束" : "轻触拍照，长按摄像");
    }

    @Override
    public boolean onTouchFocus(float x, float y) {
        // Focus needs an open, previewing camera and a measured view, because the coordinates are
        // divided by the view's size.
        if (camera == null || !previewing || previewView.getWidth() == 0 || previewView.getHeight() == 0) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // Focus areas run from -1000 to 1000 across the preview.
                int cx = clamp((int) (x / previewView.getWidth() * 2000 - 1000));
                int cy = clamp((int) (y / previewView.getHeight() * 2000 - 1000));
                // A 200-wide square around the tap, each edge clamped. For example, x = 270 on a
                // 1080-wide view gives cx = -500 and edges -600 to -400, while cx = -950 gives a
                // left edge of -1000.
                Rect area = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // Auto focus mode lets autoFocus focus once on the area; it replaces continuous
                // focus until openCamera sets it again.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Any running focus is cancelled before a new one starts; the null callback means the
            // result is not awaited.
            camera.cancelAutoFocus();
            camera.autoFocus(null);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps a value inside the -1000 to 1000 range that focus areas use.
     */
    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /** Keeps the capture (fileName is the video, null for a picture) and shows it for confirming. */
    @Override
    public void onPictureSaved(Bitmap bitmap, String fileName, long recordedTime) {
        resultBitmap = bitmap;
        resultVideoPath = fileName;
        resultTime = recordedTime;
        showPreview(bitmap, fileName != null);
    }

    @Override
    public void showPreview(Bitmap bitmap, boolean isVideo) {
        showingResult = true;
        resultView.setImageBitmap(bitmap);
        resultView.setVisibility(View.VISIBLE);
        // The tip shows whole seconds, so a resultTime of 3400 gives 录像 3 秒; a picture clears the
        // tip.
        tipView.setText(isVideo ? "录像 " + (resultTime / 1000) + " 秒" : "");
        setCaptureControls(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
    }

    private void setCaptureControls(int visibility) {
        captureView.setVisibility(visibility);
        backView.setVisibility(visibility);
        flashView.setVisibility(visibility);
        // Hiding applies to all four controls, but showing brings back the switch button only when
        // there is more than one camera.
        if (visibility == View.GONE || Camera.getNumberOfCameras() > 1) {
            switchView.setVisibility(visibility);
        }
    }

    /** Drops the shown capture and goes back to the live preview. */
    private void retake() {
        // Only a video has a file at this point; a picture is written to disk only on confirm.
        if (resultVideoPath != null) {
            new File(resultVideoPath).delete();
        }
        resultBitmap = null;
        resultVideoPath = null;
        resultTime = 0;
        showingResult = false;
        resultView.setImageBitmap(null);
        resultView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        setCaptureControls(View.VISIBLE);
        // Restores the mode hint that showPreview replaced.
        setCameraMode(cameraMode);
        // After a picture or a kept recording the camera is still open with its preview stopped,
        // so openCamera returns at once and the next two calls re-show the flash state and restart
        // the preview. After onPause the camera is closed, and openCamera does both itself.
        openCamera();
        setFlashMode(flashMode);
        startPreview();
    }

    // ---------------------------------------------------------------- input

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_capture) {
            // In video mode a tap toggles recording. In picture and mixed modes a tap takes a
            // picture, unless a long press is recording.
            if (cameraMode == TYPE_VIDEO) {
                if (recording) {
                    stopRecording(true);
                } else {
                    startRecording();
                }
            } else if (!recording) {
                takePicture();
            }
        } else if (id == R.id.camera_back) {
            clickListener.onBackClick();
        } else if (id == R.id.camera_switch) {
            switchCamera();
        } else if (id == R.id.camera_flash) {
            // Cycles the flash from auto to on, to off, and back to auto.
            setFlashMode((flashMode + 1) % 3);
        } else if (id == R.id.camera_confirm) {
            // A video is passed with its first frame, which may be null; a picture is passed only
            // when decoding succeeded.
            if (resultVideoPath != null) {
                jCameraListener.onVideoRecorded(resultVideoPath, resultTime, resultBitmap);
            } else if (resultBitmap != null) {
                jCameraListener.onPictureTaken(resultBitmap);
            }
        } else if (id == R.id.camera_cancel) {
            retake();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the mixed mode records on a long press. Returning true consumes the press, so no
        // click follows on release and no picture is taken as well.
        if (v.getId() == R.id.camera_capture && cameraMode != TYPE_PICTURE && cameraMode != TYPE_VIDEO) {
            startRecording();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == previewView) {
            // A press on the preview focuses there; the touch is consumed only when focusing
            // started.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchFocus(event.getX(), event.getY());
        }
        // Releasing the capture button ends a recording started by a long press.
        int action = event.getActionMasked();
        // In video mode taps end recordings, so release is ignored there.
        if (recording && cameraMode != TYPE_VIDEO
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            stopRecording(true);
        }
        // Returning false lets the capture button still deliver its click and long-click events.
        return false;
    }

    private void switchCamera() {
        // Ignored while recording and when there is only one camera.
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Picks the opposite facing. releaseCamera clears previewing, so openCamera restarts the
        // preview on the surface, which is still valid.
        int facing = cameraInfo().facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        cameraId = findCamera(facing);
        openCamera();
    }

    // ---------------------------------------------------------------- picture

    private void takePicture() {
        // A picture needs a running preview.
        if (camera == null || !previewing) {
            return;
        }
        try {
            // Only the JPEG callback is given; this class's onPictureTaken receives the data.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The preview stops once a picture is taken.
        previewing = false;
        // A failed decode restarts the preview so the user can try again.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            startPreview();
            return;
        }
        // A null fileName marks the capture as a picture.
        onPictureSaved(upright(bitmap), null, 0);
    }

    private Bitmap upright(Bitmap bitmap) {
        // Rotates by captureRotation, then mirrors front-camera pictures horizontally; a back
        // camera needing no rotation returns the bitmap unchanged.
        Matrix matrix = new Matrix();
        matrix.postRotate(captureRotation());
        if (cameraInfo().facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        // The final true filters the bitmap while transforming it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------------------------------------------------------- video

    private void startRecording() {
        // Requires a running preview; a second start while already recording is ignored.
        if (camera == null || !previewing || recording) {
            return;
        }
        // Videos go to filesDir/media, named VID_ plus the current time in milliseconds.
        File folder = new File(getFilesDir(), "media");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        videoPath = new File(folder, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The preview size is read before unlock, while the app still holds the camera, and
            // becomes the video size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // unlock hands the camera to MediaRecorder; releaseRecorder locks it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and size,
            // then output file, prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size.width, size.height);
            // 2 * 1024 * 1024 = 2097152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            // Stored as a rotation hint in the mp4, so players show the video upright.
            recorder.setOrientationHint(captureRotation());
            recorder.setPreviewDisplay(previewView.getHolder().getSurface());
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(this, "录像失败，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Recording state is set only after start succeeded. The ticker's first run shows 0 / max
        // at once.
        recording = true;
        recordStart = SystemClock.elapsedRealtime();
        handler.post(recordTicker);
    }

    /**
     * @param keep false drops the recording (the screen is leaving)
     */
    private void stopRecording(boolean keep) {
        // The ticker is removed first so it cannot stop the recording a second time.
        handler.removeCallbacks(recordTicker);
        recording = false;
        // For example, stopping 800 ms after the start gives a time of 800, below MIN_RECORD_TIME,
        // so the file is deleted below.
        long time = SystemClock.elapsedRealtime() - recordStart;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no frame was recorded yet
            stopped = false;
        }
        // The recorder is released and the camera relocked in every case, before the file is kept
        // or deleted.
        releaseRecorder();
        File video = new File(videoPath);
        // A dropped recording leaves quietly, with no toast.
        if (!keep) {
            video.delete();
            return;
        }
        if (!stopped || time < MIN_RECORD_TIME) {
            video.delete();
            Toast.makeText(this, "录制时间过短", Toast.LENGTH_SHORT).show();
            // Restores the hint the ticker overwrote; previewing is left as it was.
            setCameraMode(cameraMode);
            return;
        }
        // A kept recording stops the preview so that its first frame is shown in its place; retake
        // restarts the preview.
        camera.stopPreview();
        previewing = false;
        onPictureSaved(firstFrame(videoPath), videoPath, time);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset and release free the recorder. The camera is then locked back so the app can
            // change its parameters or release it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap firstFrame(String path) {
        // Reads the frame at time 0 from the file; any failure gives null, which the confirm path
        // passes on as the first frame.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to read
            }
        }
    }

    /** Shows the recording's time and stops it at maxShootTime. */
    class RecordTicker implements Runnable {
        @Override
        public void run() {
            // Runs every 100 ms on the main thread until stopped. With maxShootTime 10, the tip
            // reads 0 / 10 秒 up to 9 / 10 秒, and the recording stops and is kept when elapsed
            // reaches 10000 ms.
            long elapsed = SystemClock.elapsedRealtime() - recordStart;
            // The 1000L keeps the product in long arithmetic.
            if (elapsed >= maxShootTime * 1000L) {
                stopRecording(true);
                return;
            }
            tipView.setText((elapsed / 1000) + " / " + maxShootTime + " 秒");
            handler.postDelayed(this, 100);
        }
    }

    /**
     * Sends the capture back to the caller as result extras. The keys must match the ones
     * WXCameraModule.onActivityResult reads.
     */
    static class CaptureListener implements JCameraListener {
        
        CaptureListener(final CameraActivity cameraActivity) {
            this.cameraActivity = cameraActivity;
        }
        
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            // Writes the bitmap to filesDir/media as a JPEG; the path is "" when it could not be
            // saved.
            final String photoPath = FileUtil.saveBitmap(this.cameraActivity, "media", bitmap);
            final Intent intent = new Intent();
            // Type 1 marks a picture, whose video path is left empty.
            intent.putExtra("intent_extra_type", 1);
            intent.putExtra("intent_extra_image_path", photoPath);
            intent.putExtra("intent_extra_video_path", "");
            // The module only reads the extras when it gets this code.
            this.cameraActivity.setResult(RESULT_OK, intent);
            this.cameraActivity.finish();
        }
        
        @Override
        public void onVideoRecorded(final String recordPath, final long recordTime, final Bitmap firstFrame) {
            // The first frame may be null, in which case saveBitmap gives an empty image path.
            final String firstFramePath = FileUtil.saveBitmap(this.cameraActivity, "media", firstFrame);
            final Intent intent = new Intent();
            // Type 2 marks a video; the image path then points to its first frame.
            intent.putExtra("intent_extra_type", 2);
            intent.putExtra("intent_extra_image_path", firstFramePath);
            intent.putExtra("intent_extra_video_path", recordPath);
            // The module reads this value with a default of 0 when it is missing.
            intent.putExtra("intent_extra_video_time", recordTime);
            this.cameraActivity.setResult(RESULT_OK, intent);
            this.cameraActivity.finish();
        }
        
        final CameraActivity cameraActivity;
    }

    static class BackClickListener implements ClickListener {
        
        BackClickListener(final CameraActivity cameraActivity) {
            this.cameraActivity = cameraActivity;
        }
        
        @Override
        public void onBackClick() {
            // No result is set, so the caller receives RESULT_CANCELED.
            this.cameraActivity.finish();
        }
        
        final CameraActivity cameraActivity;
    }
}
