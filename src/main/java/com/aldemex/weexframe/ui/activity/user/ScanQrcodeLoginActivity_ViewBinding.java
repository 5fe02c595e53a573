/*
 * Looks up the QR scanner view and the title bar in source and stores them on a
 * ScanQrcodeLoginActivity. unbind sets both fields back to null. No listeners are attached, so
 * only the target reference has to be tracked.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class ScanQrcodeLoginActivity_ViewBinding implements Unbinder {
  private ScanQrcodeLoginActivity target;

  @UiThread
  public ScanQrcodeLoginActivity_ViewBinding(ScanQrcodeLoginActivity target, View source) {
    this.target = target;

    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrcodeLoginActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.mTitleBar = null;
  }
}
