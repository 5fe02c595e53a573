/*
 * Assigns three views from source to a WebLoginConfirmActivity and sets no listeners, so any click
 * handling is left to the activity; lookup throws if an id is missing or has the wrong class.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class WebLoginConfirmActivity_ViewBinding implements Unbinder {
  private WebLoginConfirmActivity target;

  @UiThread
  public WebLoginConfirmActivity_ViewBinding(WebLoginConfirmActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.btnWebloginConfirm = Utils.findRequiredViewAsType(source, R.id.btn_weblogin_confirm, "field 'btnWebloginConfirm'", Button.class);
    target.tvWebCance = Utils.findRequiredViewAsType(source, R.id.tv_web_cance, "field 'tvWebCance'", TextView.class);
  }

  /**
   * Throws on a second call because target is cleared first; with no listeners bound, unbind only
   * nulls the activity's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebLoginConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnWebloginConfirm = null;
    target.tvWebCance = null;
  }
}
