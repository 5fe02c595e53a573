/*
 * Binds ModifyTelephoneActivity's phone-change form. The title bar, old-number text, new-number
 * input, code input, code button, confirm button and dial-code text are stored on the activity.
 * Taps on the code button and on the confirm button both go to onClick with the tapped view. The
 * two input fields get no listeners here, so their content is reachable only through the stored
 * fields. unbind clears the seven fields, then detaches the two click listeners held in private
 * fields.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;

public class ModifyTelephoneActivity_ViewBinding implements Unbinder {
  private ModifyTelephoneActivity target;

  private View getSmsCodeView;

  private View confirmView;

  @UiThread
  public ModifyTelephoneActivity_ViewBinding(ModifyTelephoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvModifyOldtelephone = Utils.findRequiredViewAsType(source, R.id.tv_modify_oldtelephone, "field 'tvModifyOldtelephone'", TextView.class);
    // etModifyNewtelephone must be a PhoneEditTextWithIcon. This binding gives it no focus
    // listener or text watcher.
    target.etModifyNewtelephone = Utils.findRequiredViewAsType(source, R.id.et_modify_newtelephone, "field 'etModifyNewtelephone'", PhoneEditTextWithIcon.class);
    target.etModifyPhonecode = Utils.findRequiredViewAsType(source, R.id.et_modify_phonecode, "field 'etModifyPhonecode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_getsmscode, "field 'btnModifyGetsmscode' and method 'onClick'");
    // btnModifyGetsmscode is cast to TextView, so a TextView or any subclass of it at that id
    // passes the check.
    target.btnModifyGetsmscode = Utils.castView(view, R.id.btn_modify_getsmscode, "field 'btnModifyGetsmscode'", TextView.class);
    getSmsCodeView = view;
    // The debounced listener passes the tapped view, so onClick must distinguish this button from
    // the confirm button by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_confirm, "field 'btnModifyConfirm' and method 'onClick'");
    target.btnModifyConfirm = Utils.castView(view, R.id.btn_modify_confirm, "field 'btnModifyConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvTeleCode is looked up at R.id.spinner and must be a TextView there.
    target.tvTeleCode = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'tvTeleCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyTelephoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.titleBar = null;
    target.tvModifyOldtelephone = null;
    target.etModifyNewtelephone = null;
    target.etModifyPhonecode = null;
    target.btnModifyGetsmscode = null;
    target.btnModifyConfirm = null;
    target.tvTeleCode = null;

    // Both click views are detached through the private fields, since the activity's
    // btnModifyGetsmscode and btnModifyConfirm were already nulled.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
