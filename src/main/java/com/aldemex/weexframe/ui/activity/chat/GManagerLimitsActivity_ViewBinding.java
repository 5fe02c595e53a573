/*
 * Binds the group manager permissions screen of a GManagerLimitsActivity: a title bar, three
 * switches and one button whose debounced clicks go to onClick. Only the button has a listener, so
 * it is the only view kept in a holder for unbind. unbind nulls the five activity fields and then
 * detaches that listener, and a second unbind throws.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class GManagerLimitsActivity_ViewBinding implements Unbinder {
  private GManagerLimitsActivity target;

  private View viewBtnGchatSavedraft;

  @UiThread
  public GManagerLimitsActivity_ViewBinding(final GManagerLimitsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The three switches are bound without listeners, so toggling them triggers nothing from this
    // class.
    target.groupdetailLimitsSwitch = Utils.findRequiredViewAsType(source, R.id.groupdetail_limits_switch, "field 'groupdetailLimitsSwitch'", Switch.class);
    target.switchOnlyManagerAddMember = Utils.findRequiredViewAsType(source, R.id.switch_only_manager_add_member, "field 'switchOnlyManagerAddMember'", Switch.class);
    target.switchOnlyManagerModifyName = Utils.findRequiredViewAsType(source, R.id.switch_only_manager_modify_name, "field 'switchOnlyManagerModifyName'", Switch.class);
    // The button with id btn_gchat_savedraft is exposed to the activity as btnGchatDissolve, while
    // the holder field is named after the id.
    view = Utils.findRequiredView(source, R.id.btn_gchat_savedraft, "field 'btnGchatDissolve' and method 'onClick'");
    target.btnGchatDissolve = Utils.castView(view, R.id.btn_gchat_savedraft, "field 'btnGchatDissolve'", Button.class);
    viewBtnGchatSavedraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GManagerLimitsActivity target = this.target;
    // Because target is nulled right after this check, a repeated call throws instead of resetting
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.groupdetailLimitsSwitch = null;
    target.switchOnlyManagerAddMember = null;
    target.switchOnlyManagerModifyName = null;
    target.btnGchatDissolve = null;

    // Clearing the listener drops the reference to the activity that the anonymous listener
    // captured from the final parameter.
    viewBtnGchatSavedraft.setOnClickListener(null);
    viewBtnGchatSavedraft = null;
  }
}
