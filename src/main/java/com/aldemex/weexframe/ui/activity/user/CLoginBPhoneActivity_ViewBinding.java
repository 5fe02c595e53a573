/*
 * Binds CLoginBPhoneActivity's code-login screen. Fifteen views are stored on the activity; the
 * phone and code inputs report focus changes and every finished edit, and three tappable views all
 * report to onViewClicked. Private fields keep each view that carries a listener, plus the two
 * TextWatcher instances, because unbind needs those exact objects after it has cleared the
 * activity's fields. The constructor is marked @UiThread. unbind clears the fields, removes the
 * focus listeners, watchers and click listeners, and throws on a second call.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;

public class CLoginBPhoneActivity_ViewBinding implements Unbinder {
  private CLoginBPhoneActivity target;

  private View phoneNumberView;

  /**
   * Held so that unbind can pass the same instance to removeTextChangedListener. A new watcher
   * would not match, and the old one would stay attached.
   */
  private TextWatcher phoneNumberWatcher;

  private View phoneCodeView;

  private TextWatcher phoneCodeWatcher;

  private View getCodeView;

  private View codeLoginView;

  private View topMsgCloseView;

  @UiThread
  public CLoginBPhoneActivity_ViewBinding(CLoginBPhoneActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // spinner is typed as a TextView here, so the view at R.id.spinner must be a TextView or a
    // subclass of it.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
    target.imvRegisterPhone = Utils.findRequiredViewAsType(source, R.id.imv_register_phone, "field 'imvRegisterPhone'", ImageView.class);
    // The view is fetched once as a plain View. That single reference is then cast to the field
    // type, kept for unbind, and given both a focus listener and a text watcher.
    view = Utils.findRequiredView(source, R.id.et_codelogin_phonenumber, "field 'etCodeloginPhonenumber', method 'onPhoneFocusChanged', and method 'onPhoneChanged'");
    // castView checks the view against PhoneEditTextWithIcon and fails if it is another type.
    target.etCodeloginPhonenumber = Utils.castView(view, R.id.et_codelogin_phonenumber, "field 'etCodeloginPhonenumber'", PhoneEditTextWithIcon.class);
    phoneNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Both gaining and losing focus arrive here: hasFocus is true when the phone field takes
        // focus and false when it leaves.
        target.onPhoneFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards, to target.onPhoneChanged. The other two methods are empty because
    // TextWatcher requires all three. The cast below throws ClassCastException unless the view at
    // et_codelogin_phonenumber is a TextView.
    textWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(textWatcher);
    // Stored before view is reassigned below. After that point this field is the only handle on
    // the phone watcher.
    phoneNumberWatcher = textWatcher;
    // vLineEtphone is kept as a plain View, so any view type is accepted at that id.
    target.vLineEtphone = Utils.findRequiredView(source, R.id.v_line_etphone, "field 'vLineEtphone'");
    target.tvErrorMsgphone = Utils.findRequiredViewAsType(source, R.id.tv_error_msgphone, "field 'tvErrorMsgphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_codelogin_phonecode, "field 'etCodeloginPhonecode', method 'onCodeFocusChanged', and method 'onCodeChanged'");
    target.etCodeloginPhonecode = Utils.castView(view, R.id.et_codelogin_phonecode, "field 'etCodeloginPhonecode'", EditText.class);
    phoneCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onCodeFocusChanged(v, hasFocus);
      }
    });
    // Same pattern for the code input, forwarding every edit to target.onCodeChanged.
    textWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(textWatcher);
    phoneCodeWatcher = textWatcher;
    // btnGetcode is cast to TextView, while btnCodelogin below must be a Button. Each cast has to
    // match the view the layout places at that id.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click views call onViewClicked with the tapped view, so the activity has to
        // tell them apart by that argument.
        target.onViewClicked(v);
      }
    });
    target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
    target.tvErrorMsgcode = Utils.findRequiredViewAsType(source, R.id.tv_error_msgcode, "field 'tvErrorMsgcode'", TextView.class);
    target.tvErrorMsgpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msgpwd, "field 'tvErrorMsgpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_codelogin, "field 'btnCodelogin' and method 'onViewClicked'");
    target.btnCodelogin = Utils.castView(view, R.id.btn_codelogin, "field 'btnCodelogin'", Button.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // layout_top_notice gets no listener, so unbind only nulls its field.
    target.layout_top_notice = Utils.findRequiredViewAsType(source, R.id.layout_top_notice, "field 'layout_top_notice'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CLoginBPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before any other step makes a repeated unbind throw above instead of
    // touching views that were already cleared.
    this.target = null;

    target.mTitleBar = null;
    target.spinner = null;
    target.imvRegisterPhone = null;
    target.etCodeloginPhonenumber = null;
    target.vLineEtphone = null;
    target.tvErrorMsgphone = null;
    target.etCodeloginPhonecode = null;
    target.btnGetcode = null;
    target.vLineEtname = null;
    target.tvErrorMsgcode = null;
    target.tvErrorMsgpwd = null;
    target.btnCodelogin = null;
    target.tvTopmsgContent = null;
    target.imvTopmsgBtnclose = null;
    target.layout_top_notice = null;

    // Each listener reaches the activity through the captured constructor parameter. Detaching the
    // focus listeners and watchers here is what stops the views from calling into the activity
    // after unbind.
    phoneNumberView.setOnFocusChangeListener(null);
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    // The watcher is removed before either reference is dropped, because removal needs both the
    // view and the same watcher instance.
    phoneNumberWatcher = null;
    phoneNumberView = null;
    phoneCodeView.setOnFocusChangeListener(null);
    ((TextView) phoneCodeView).removeTextChangedListener(phoneCodeWatcher);
    phoneCodeWatcher = null;
    phoneCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    topMsgCloseView.setOnClickListener(null);
    topMsgCloseView = null;
  }
}
