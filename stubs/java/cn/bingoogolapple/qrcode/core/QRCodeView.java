// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView, which no registry
// serves: the camera preview that a scan screen shows. startCamera opens the back camera
// (android.hardware.Camera) onto a SurfaceView child; startSpot asks for preview frames, hands each
// one to the subclass's decoder on a worker thread and reports the first text found to the Delegate
// on the main thread (decoding then stops until startSpot is called again). A camera that cannot be
// opened is reported through Delegate.onScanQRCodeOpenCameraError.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "QRCodeView";

    protected Camera mCamera;
    protected Delegate mDelegate;
    private final SurfaceView mPreview;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private boolean mSurfaceReady;
    private volatile boolean mSpotAble;
    private boolean mDecoding;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        // Only the preview surface is added; the library's QRCodeView also adds a scan-box overlay
        // styled from the XML attributes, which this stub ignores.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and shows its preview. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = openBackCamera();
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            mCamera.setDisplayOrientation(90);
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera", e);
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private static Camera openBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return Camera.open(id);
            }
        }
        return Camera.open();
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
            if (mSpotAble) {
                mCamera.setOneShotPreviewCallback(this);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot show preview", e);
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Starts decoding preview frames (opening the camera first when needed). */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        mDecoder.shutdownNow();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (!mSpotAble || mDecoding || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        mDecoding = true;
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = processData(data, width, height);
                } catch (RuntimeException e) {
                    Log.w(TAG, "frame not decoded", e);
                }
                final String result = text;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (!mSpotAble) {
                            return;
                        }
                        if (result != null && !result.isEmpty()) {
                            mSpotAble = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            camera.setOneShotPreviewCallback(QRCodeView.this);
                        }
                    }
                });
            }
        });
    }

    /** Decodes one NV21 preview frame; returns the text found, or null. Runs on a worker thread. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public interface Delegate {
        /** A code was read. */
        void onScanQRCodeSuccess(String result);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }
}
