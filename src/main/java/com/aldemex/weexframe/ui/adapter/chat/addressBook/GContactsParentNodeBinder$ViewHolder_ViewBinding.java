/*
 * Wires the four views of a GContactsParentNodeBinder.ViewHolder by id through ButterKnife and
 * clears them again on unbind. If a required view is missing or has the wrong type, the
 * constructor throws an exception that names the field. unbind may run only once for each binding.
 */
package com.aldemex.weexframe.ui.adapter.chat.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class GContactsParentNodeBinder$ViewHolder_ViewBinding implements Unbinder {
  private GContactsParentNodeBinder.ViewHolder target;

  @UiThread
  public GContactsParentNodeBinder$ViewHolder_ViewBinding(GContactsParentNodeBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.checkboxSelect = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'checkboxSelect'", CheckBox.class);
    target.imvArrow = Utils.findRequiredViewAsType(source, R.id.imv_arrow, "field 'imvArrow'", ImageView.class);
    target.tvGroupname = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'tvGroupname'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_peoplecount, "field 'tvGroupCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GContactsParentNodeBinder.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing
    // again. Nulling the fields leaves the holder with no references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelect = null;
    target.imvArrow = null;
    target.tvGroupname = null;
    target.tvGroupCount = null;
  }
}
