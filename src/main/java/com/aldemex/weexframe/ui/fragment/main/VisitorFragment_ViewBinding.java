/*
 * Connects VisitorFragment's five view fields to views in an inflated layout and clears them again
 * on unbind. The constructor must run after that layout exists, and unbind may be called only
 * once.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  @UiThread
  public VisitorFragment_ViewBinding(VisitorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and names
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imvVisitorCover = Utils.findRequiredViewAsType(source, R.id.imv_visitor_cover, "field 'imvVisitorCover'", ImageView.class);
    target.tvVisitorDetails = Utils.findRequiredViewAsType(source, R.id.tv_visitor_details, "field 'tvVisitorDetails'", TextView.class);
    target.etSearchview = Utils.findRequiredViewAsType(source, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imvVisitorCover = null;
    target.tvVisitorDetails = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
  }
}
