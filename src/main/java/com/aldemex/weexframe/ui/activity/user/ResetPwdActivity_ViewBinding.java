/*
 * Connects the views of the reset-password layout to ResetPwdActivity fields and forwards their
 * events. Clicks on the spinner, the get-code button, the register button and the notice close
 * icon all go to the single onViewClicked(View). The phone, code and password fields each send
 * focus changes and edited text to their own pair of handlers. The eye checkbox sends only its
 * checked state. unbind clears the fields, then detaches every listener using the views and
 * watchers saved in this class.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Each View field holds a view that received a listener here, so unbind can detach it. Each
   * TextWatcher field keeps the instance that must be passed to removeTextChangedListener.
   */
  private View spinnerView;
  private TextWatcher phoneWatcher;

  private View phoneView;
  private TextWatcher codeWatcher;

  private View codeView;
  private View getCodeView;
  private TextWatcher passwordWatcher;

  private View passwordView;
  private View registerView;
  private View eyeCheckbox;
  private View closeView;

  /**
   * Must run on the UI thread. Lookups fail if an id is absent from source or a view cannot be
   * cast to its field's type, for example if the phone field is not a PhoneEditTextWithIcon.
   */
  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The spinner is bound as a TextView with a click listener. Taps on it go to the shared
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
    spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber', method 'onPhoneFocusChanged', and method 'onPhoneChanged'");
    target.etRegistPhonenumber = Utils.castView(view, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber'", PhoneEditTextWithIcon.class);
    phoneView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPhoneFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards. onTextChanged and beforeTextChanged stay empty, so the
    // handler runs once per edit with the final text.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // onPhoneChanged handles phone edits, onCodeChanged handles code edits and onPasswordChanged
        // handles password edits, each given the full Editable after the change.
        target.onPhoneChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    // The divider views here and below get no listeners. unbind only nulls their fields.
    target.vLineEtphone = Utils.findRequiredView(source, R.id.v_line_etphone, "field 'vLineEtphone'");
    // The code field is cast to a plain EditText, unlike the phone field. Its focus and text
    // events go to onCodeFocusChanged and onCodeChanged.
    view = Utils.findRequiredView(source, R.id.et_regist_phonecode, "field 'etRegistPhonecode', method 'onCodeFocusChanged', and method 'onCodeChanged'");
    target.etRegistPhonecode = Utils.castView(view, R.id.et_regist_phonecode, "field 'etRegistPhonecode'", EditText.class);
    codeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The code field calls onCodeFocusChanged and the password field calls onPasswordFocusChanged, two
        // distinct names that the activity must both keep.
        target.onCodeFocusChanged(v, hasFocus);
      }
    });
    codeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(codeWatcher);
    // This view is cast to TextView, so the activity field must be declared as a TextView or one
    // of its supertypes.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
    // The password field is wired like the code field, with its own focus listener and
    // afterTextChanged watcher.
    view = Utils.findRequiredView(source, R.id.et_regist_password, "field 'etRegistPassword', method 'onPasswordFocusChanged', and method 'onPasswordChanged'");
    target.etRegistPassword = Utils.castView(view, R.id.et_regist_password, "field 'etRegistPassword'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordFocusChanged(v, hasFocus);
      }
    });
    passwordWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.vLineEtpwd = Utils.findRequiredView(source, R.id.v_line_etpwd, "field 'vLineEtpwd'");
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    // The register button shares onViewClicked(View) with the spinner, the get-code button and the
    // close icon. The handler must use the passed view to tell these four apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon, error texts, notice text and notice card get no listeners. They are stored on
    // target so the activity can update them.
    target.imvPhoneIcon = Utils.findRequiredViewAsType(source, R.id.imv_register_phone, "field 'imvPhoneIcon'", ImageView.class);
    target.tvErrorMsgphone = Utils.findRequiredViewAsType(source, R.id.tv_error_msgphone, "field 'tvErrorMsgphone'", TextView.class);
    target.tvErrorMsgcode = Utils.findRequiredViewAsType(source, R.id.tv_error_msgcode, "field 'tvErrorMsgcode'", TextView.class);
    target.tvErrorMsgpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msgpwd, "field 'tvErrorMsgpwd'", TextView.class);
    target.tvTopmsgContent = Utils.findRequiredViewAsType(source, R.id.tv_topmsg_content, "field 'tvTopmsgContent'", TextView.class);
    // The notice card is bound as a CardView, so the layout's view with this id must be a CardView
    // for the cast to succeed.
    target.layout_top_notice = Utils.findRequiredViewAsType(source, R.id.layout_top_notice, "field 'layout_top_notice'", CardView.class);
    // The checkbox has no field on the target. It is held only in eyeCheckbox so its listener can
    // be removed, and it must be a CompoundButton for the cast below.
    view = Utils.findRequiredView(source, R.id.checkbox_pwd_eye, "method 'onCheckChanged'");
    eyeCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new checked state is passed on. The activity never receives the checkbox view
        // from this listener.
        target.onCheckChanged(isChecked);
      }
    });
    // The close icon is bound only for its click and has no field on target. Its click reaches the
    // same onViewClicked(View) as the buttons.
    view = Utils.findRequiredView(source, R.id.imv_topmsg_btnclose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets this.target to null first, so a second call fails the null check. Then it nulls every
   * view field on the activity and detaches each listener this class attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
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
    target.imvPhoneIcon = null;
    target.tvErrorMsgphone = null;
    target.tvErrorMsgcode = null;
    target.tvErrorMsgpwd = null;
    target.tvTopmsgContent = null;
    target.layout_top_notice = null;

    spinnerView.setOnClickListener(null);
    spinnerView = null;
    // The focus listener and the text watcher are removed one after the other. The watcher removal
    // needs the same phoneWatcher instance that was added.
    phoneView.setOnFocusChangeListener(null);
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    codeView.setOnFocusChangeListener(null);
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    ((CompoundButton) eyeCheckbox).setOnCheckedChangeListener(null);
    eyeCheckbox = null;
    // The close icon is detached last. Its listener, like the others, captured target, so it is
    // cleared as well.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
