/*
 * Binds the forward-to-group screen. The title bar, search field, close icon, list, selected-count
 * label and submit button are looked up under the given root view and stored in the activity's
 * fields, and taps on the submit button go to the activity's onClick. The search field gets no
 * listener here, so this binding does not report its text. unbind nulls the fields and detaches
 * the submit listener.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class Transmit2GroupActivity_ViewBinding implements Unbinder {
  private Transmit2GroupActivity target;
  /**
   * Held apart from btnSubmit because unbind nulls the activity field before it removes the click
   * listener, and it needs this reference to do so.
   */
  private View viewSubmit;

  @UiThread
  public Transmit2GroupActivity_ViewBinding(Transmit2GroupActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.etSearchview = Utils.findRequiredViewAsType(source, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvSelectednum = Utils.findRequiredViewAsType(source, R.id.tv_selectednum, "field 'tvSelectednum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Transmit2GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail at the check above rather than on a null
    // view.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.recyclerview = null;
    target.tvSelectednum = null;
    target.btnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
