/*
 * Binds the map screen's title bar and bottom RelativeLayout from the given root view into the
 * activity's titleBar and rlShowmapBottom fields. Construction fails if either id is absent or has
 * the wrong view type. unbind nulls both fields once, and a second call throws.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class ShowPointMapActivity_ViewBinding implements Unbinder {
  private ShowPointMapActivity target;

  @UiThread
  public ShowPointMapActivity_ViewBinding(ShowPointMapActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rlShowmapBottom = Utils.findRequiredViewAsType(source, R.id.rl_showmap_bottom, "field 'rlShowmapBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPointMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlShowmapBottom = null;
  }
}
