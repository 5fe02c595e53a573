/*
 * Connects CommonWebActivity to its layout. The constructor looks up the title bar and the status
 * view under the given root and stores them on the activity, and unbind clears those references so
 * the activity no longer holds the views.
 */
package com.aldemex.weexframe.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mMultipleStatusView = null;
  }
}
