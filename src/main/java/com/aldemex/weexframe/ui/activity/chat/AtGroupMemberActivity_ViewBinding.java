/*
 * Fills the view fields of an AtGroupMemberActivity from its layout and clears them on unbind; no
 * listeners are attached, so unbind only nulls fields.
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
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class AtGroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so a second call throws
   * IllegalStateException.
   */
  private AtGroupMemberActivity target;

  @UiThread
  public AtGroupMemberActivity_ViewBinding(AtGroupMemberActivity target, View source) {
    this.target = target;

    // Each lookup searches the root view by id and fails if the view is absent or of another type;
    // the quoted text names the field in that failure.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.etSearchview = Utils.findRequiredViewAsType(source, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.recyviewContacts = Utils.findRequiredViewAsType(source, R.id.recyview_contacts, "field 'recyviewContacts'", RecyclerView.class);
    target.multiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multiplestatusview'", MultipleStatusView.class);
    // The type check passes for any TextView subclass, a Button included.
    target.btnProjectsPeople = Utils.findRequiredViewAsType(source, R.id.btn_projects_people, "field 'btnProjectsPeople'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind fail fast.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.recyviewContacts = null;
    target.multiplestatusview = null;
    target.btnProjectsPeople = null;
    target.btnConfirm = null;
  }
}
