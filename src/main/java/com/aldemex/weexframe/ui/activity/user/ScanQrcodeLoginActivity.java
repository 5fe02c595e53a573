/*
 * Scans a QR code with ZXingView and passes its raw text as the "uuid" extra to
 * WebLoginConfirmActivity, then closes itself. The camera runs only between onStart and onStop,
 * and the view is released in onDestroy.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.aldemex.weexframe.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫描网页端登录二维码，读到后去确认页
 */
@Route(path = "/user/ScanQrcodeLoginActivity")
public class ScanQrcodeLoginActivity extends BaseMvpActivity implements QRCodeView.Delegate {
    ZXingView mQRCodeView;
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode_login;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("扫一扫");
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and scanning restart each time the screen returns to the foreground, matching the
        // stop in onStop.
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The decoded text is passed on unchecked, and finishing makes each scan one-shot.
        startActivity(new Intent(this, WebLoginConfirmActivity.class).putExtra("uuid", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机出错");
    }
}
