/*
 * Connects the registration layout to a UserRegistActivity. The constructor looks up each required
 * view by id, assigns it to the activity, and forwards clicks to onViewClicked. It also forwards
 * focus changes and finished edits on the phone number, code and password fields to matching
 * handlers. References to listened views and to the three watchers stay in this binding so unbind
 * can detach them after nulling the activity's fields. The constructor runs once, after the layout
 * exists, and unbind at most once.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;

public class UserRegistActivity_ViewBinding implements Unbinder {
  /**
   * Target activity, set to null by unbind; a null here makes a repeated unbind throw.
   */
  private UserRegistActivity target;

  /**
   * Bound as a TextView with a click listener, not as a spinner widget, so any selection behaviour
   * belongs to onViewClicked.
   */
  private View spinnerView;

  private View phoneNumberView;

  /**
   * Each watcher is kept in its own field because removeTextChangedListener must receive the same
   * instance that was added.
   */
  private TextWatcher phoneNumberTextWatcher;
  private View phoneCodeView;

  private TextWatcher phoneCodeTextWatcher;
  private View getCodeView;

  private View passwordView;

  private TextWatcher passwordTextWatcher;
  private View registerView;

  private View topMsgCloseView;

  private View closePwdView;

  /**
   * Each findRequiredView or findRequiredViewAsType throws if the id is missing from source, and
   * each castView throws on a class mismatch. Every listener below captures target, so the views
   * keep the activity reachable until unbind runs. Must run on the UI thread.
   */
  @UiThread
  public UserRegistActivity_ViewBinding(UserRegistActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
    spinnerView = view;
    // The debounced listener drops a click that arrives while an earlier debounced click is
    // pending. Every click-bound view here calls the one onViewClicked, which distinguishes them
    // by the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber', method 'onPhoneFocusChanged', and method 'onPhoneChanged'");
    // The field is typed as PhoneEditTextWithIcon, and the later TextView cast throws
    // ClassCastException unless that class extends TextView.
    target.etRegistPhonenumber = Utils.castView(view, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber'", PhoneEditTextWithIcon.class);
    phoneNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPhoneFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged is forwarded, so onPhoneChanged receives the complete text once per
    // edit and the empty callbacks ignore positions.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    // Underline views get no listener, so they are only assigned here and nulled in unbind.
    target.vLineEtphone = Utils.findRequiredView(source, R.id.v_line_etphone, "field 'vLineEtphone'");
    // The verification-code field gets its own focus handler and its own watcher, distinct from
    // the phone number's.
    view = Utils.findRequiredView(source, R.id.et_regist_phonecode, "field 'etRegistPhonecode', method 'onCodeFocusChanged', and method 'onCodeChanged'");
    target.etRegistPhonecode = Utils.castView(view, R.id.et_regist_phonecode, "field 'etRegistPhonecode'", EditText.class);
    phoneCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onCodeFocusChanged(v, hasFocus);
      }
    });
    phoneCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCodeChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneCodeTextWatcher);
    // The get-code button shares onViewClicked with the spinner and the register button, so that
    // method must branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up between the code and password fields; the lookup order only affects which missing
    // id is reported first.
    target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
    view = Utils.findRequiredView(source, R.id.et_regist_password, "field 'etRegistPassword', method 'onPasswordFocusChanged', and method 'onPasswordChanged'");
    target.etRegistPassword = Utils.castView(view, R.id.et_regist_password, "field 'etRegistPassword'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordFocusChanged(v, hasFocus);
      }
    });
    // A third separate watcher; reusing one would make unbind unable to remove it from all fields.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPasswordChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.vLineEtpwd = Utils.findRequiredView(source, R.id.v_line_etpwd, "field 'vLineEtpwd'");
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox and the texts below have no listeners bound here, so any checked-state or text
    // handling is done by the activity directly.
    target.btncheckbox = Utils.findRequiredViewAsType(source, R.id.btncheckbox, "field 'btncheckbox'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.imvPhoneIcon = Utils.findRequiredViewAsType(source, R.id.imv_register_phone, "field 'imvPhoneIcon'", ImageView.class);
    target.tvErrorMsgphone = Utils.findRequiredViewAsType(source, R.id.tv_error_msgphone, "field 'tvErrorMsgphone'", TextView.class);
    target.tvErrorMsgcode = Utils.findRequiredViewAsType(source, R.id.tv_error_msgcode, "field 'tvErrorMsgcode'", TextView.class);
    target.tvErrorMsgpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msgpwd, "field 'tvErrorMsgpwd'", TextView.class);
    target.tvTopmsgContent = Utils.findRequiredViewAsType(source, R.id.tv_topmsg_content, "field 'tvTopmsgContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_topmsg_btnclose, "field 'imvTopmsgBtnclose' and method 'onViewClicked'");
    target.imvTopmsgBtnclose = Utils.castView(view, R.id.imv_topmsg_btnclose, "field 'imvTopmsgBtnclose'", ImageView.class);
    topMsgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a CardView, so the layout element with this id must be a CardView or castView
    // throws.
    target.layout_top_notice = Utils.findRequiredViewAsType(source, R.id.layout_top_notice, "field 'layout_top_notice'", CardView.class);
    // The close icon for the password field is also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.imv_closepwd, "field 'imvClosepwd' and method 'onViewClicked'");
    target.imvClosepwd = Utils.castView(view, R.id.imv_closepwd, "field 'imvClosepwd'", ImageView.class);
    closePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if bindings were already cleared, because target is nulled first.
   * Activity fields are cleared before listeners, which is why the binding's own view fields are
   * used below.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserRegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.spinner = null;
    target.etRegistPhonenumber = null;
    target.vLineEtphone = null;
    target.etRegistPhonecode = null;
    target.btnGetcode = null;
    target.vLineEtname = null;
    target.etRegistPassword = null;
    target.vLineEtpwd = null;
    target.btnRegister = null;
    target.btncheckbox = null;
    target.tvXieyi = null;
    target.imvPhoneIcon = null;
    target.tvErrorMsgphone = null;
    target.tvErrorMsgcode = null;
    target.tvErrorMsgpwd = null;
    target.tvTopmsgContent = null;
    target.imvTopmsgBtnclose = null;
    target.layout_top_notice = null;
    target.imvClosepwd = null;

    // Clearing listeners drops the anonymous classes and the activity they captured, so views
    // outliving the activity do not keep it reachable.
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    // Both the focus listener and the watcher are removed for each text field, and each watcher
    // field is nulled only after removal, since removal needs the original instance.
    phoneNumberView.setOnFocusChangeListener(null);
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    phoneCodeView.setOnFocusChangeListener(null);
    ((TextView) phoneCodeView).removeTextChangedListener(phoneCodeTextWatcher);
    phoneCodeTextWatcher = null;
    phoneCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    topMsgCloseView.setOnClickListener(null);
    topMsgCloseView = null;
    closePwdView.setOnClickListener(null);
    closePwdView = null;
  }
}
