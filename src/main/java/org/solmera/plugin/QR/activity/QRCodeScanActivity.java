/*
 * Shows a camera preview that looks for QR codes and, on the first result, returns it to the
 * caller under EXTRA_SCAN_RESULT and closes. The camera runs only between onStart and onStop, so
 * it is given up whenever the screen is hidden and is restarted, together with recognition, on
 * return.
 */
package org.solmera.plugin.QR.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.solmera.plugin.QR.R;

/**
 * 二维码扫描界面：识别成功后以 "scan_result" 返回扫描内容
 */
public class QRCodeScanActivity extends Activity implements QRCodeView.Delegate {

    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private ZXingView mZXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_activity_scan);
        mZXingView = (ZXingView) findViewById(R.id.qr_zxing_view);
        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpot();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN_RESULT, result);
        // Finishing right after setting the result ends the screen after a single scan.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 相机打不开时返回不带扫描内容的结果，页面收到 res 为 0 的回复
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, R.string.qr_open_camera_error, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
