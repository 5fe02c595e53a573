/*
 * Binds a BusinessGAddActivity to its layout. Views found by id in the root view go into the
 * activity's fields, and the confirm button also gets a debounced click handler that calls
 * onClick. The button is kept here so unbind can remove that handler after the fields are cleared.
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

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class BusinessGAddActivity_ViewBinding implements Unbinder {
  private BusinessGAddActivity target;

  /**
   * Needed by unbind, because the handler captures the activity and must be removed from this
   * exact view.
   */
  private View confirmButton;

  @UiThread
  public BusinessGAddActivity_ViewBinding(final BusinessGAddActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.etSearchview = Utils.findRequiredViewAsType(source, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.recyviewContacts = Utils.findRequiredViewAsType(source, R.id.recyview_contacts, "field 'recyviewContacts'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    // This field reads the view with id btn_projects_people, so its name differs from the id it is
    // bound to.
    target.btnJobSelected = Utils.findRequiredViewAsType(source, R.id.btn_projects_people, "field 'btnJobSelected'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    // The confirm button is fetched once as a plain View, cast for the field, and reused for the
    // listener, so both refer to the same instance.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps that arrive before the debouncer re-enables are ignored, so a double tap does not
        // run onClick twice.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessGAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.recyviewContacts = null;
    target.mMultipleStatusView = null;
    target.btnJobSelected = null;
    target.btnConfirm = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
