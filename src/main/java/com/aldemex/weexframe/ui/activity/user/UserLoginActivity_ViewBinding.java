/*
 * Connects the login layout to a UserLoginActivity. The constructor looks up each required child
 * of source by id and stores it in a field of the activity. It also routes clicks, focus changes
 * and finished text edits back to the activity's handler methods. The binding keeps its own
 * references to every view that got a listener, and to both text watchers, because unbind nulls
 * the activity's fields first and still needs those views to detach the listeners. The constructor
 * runs once, after the layout exists, and unbind may follow at most once.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.aldemex.weexframe.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and callbacks; unbind sets this to null, and that null is how
   * a second unbind is detected.
   */
  private UserLoginActivity target;

  /**
   * The click-bound views are held here as plain Views so unbind can clear their listeners after
   * the activity's typed fields are already null.
   */
  private View changeLanguageView;

  private View userRegistView;

  private View loginUsernameView;

  /**
   * Held so unbind can remove this exact watcher; removeTextChangedListener only detaches the same
   * instance that was added.
   */
  private TextWatcher loginUsernameTextWatcher;
  private View loginPasswordView;

  private TextWatcher loginPasswordTextWatcher;
  private View signInView;

  private View weixinLoginView;

  private View closePhoneView;

  private View closePwdView;

  private View forgetPwdView;

  private View codeLoginView;

  /**
   * Each findRequiredView throws if the id is absent from source, and castView throws if the view
   * is not of the requested class, so a layout mismatch fails here instead of leaving a null
   * field. The anonymous listeners capture the target parameter, which keeps the activity
   * reachable from the views until unbind clears them.
   */
  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    View view;
    target.imvLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_changelanguage, "field 'btnChangelanguage' and method 'onClick'");
    target.btnChangelanguage = Utils.castView(view, R.id.btn_changelanguage, "field 'btnChangelanguage'", TextView.class);
    changeLanguageView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so quick repeated taps reach onClick once. All click-bound views here share
    // the single onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_userregist, "field 'btnUserregist' and method 'onClick'");
    target.btnUserregist = Utils.castView(view, R.id.btn_userregist, "field 'btnUserregist'", TextView.class);
    userRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername', method 'onUsernameFocusChanged', and method 'onUsernameChanged'");
    target.etLoginUsername = Utils.castView(view, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    loginUsernameView = view;
    // Every focus gain or loss on the username field is passed to onUsernameFocusChanged with the
    // new focus state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onUsernameFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards anything; the other two callbacks are empty. The activity
    // therefore sees the whole edited text after each change, without positions or counts.
    loginUsernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onUsernameChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(loginUsernameTextWatcher);
    // Bound like the username field, with its own focus handler and its own watcher instance, so
    // the two fields never share callbacks.
    view = Utils.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword', method 'onPasswordFocusChanged', and method 'onPasswordChanged'");
    target.etLoginPassword = Utils.castView(view, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    loginPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordFocusChanged(v, hasFocus);
      }
    });
    loginPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(loginPasswordTextWatcher);
    // These two lines get no listener, so the binding keeps no reference to them and unbind only
    // nulls the activity fields.
    target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
    target.vLineEtpwd = Utils.findRequiredView(source, R.id.v_line_etpwd, "field 'vLineEtpwd'");
    // The id signIn differs from the field name mSignButton; the description string only feeds the
    // error message if lookup or casting fails.
    view = Utils.findRequiredView(source, R.id.signIn, "field 'mSignButton' and method 'onClick'");
    target.mSignButton = Utils.castView(view, R.id.signIn, "field 'mSignButton'", Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixinlogin, "field 'btnWeixinlogin' and method 'onClick'");
    target.btnWeixinlogin = Utils.castView(view, R.id.btn_weixinlogin, "field 'btnWeixinlogin'", TextView.class);
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error-message views are looked up without listeners, so the activity must fill and show
    // them itself.
    target.tvErrorMsgusername = Utils.findRequiredViewAsType(source, R.id.tv_error_msgusername, "field 'tvErrorMsgusername'", TextView.class);
    target.tvErrorMsguserpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msguserpwd, "field 'tvErrorMsguserpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_closephone, "field 'imvClosephone' and method 'onClick'");
    target.imvClosephone = Utils.castView(view, R.id.imv_closephone, "field 'imvClosephone'", ImageView.class);
    closePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_closepwd, "field 'imvClosepwd' and method 'onClick'");
    target.imvClosepwd = Utils.castView(view, R.id.imv_closepwd, "field 'imvClosepwd'", ImageView.class);
    closePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetpwd, "field 'btnForgetpwd' and method 'onClick'");
    target.btnForgetpwd = Utils.castView(view, R.id.btn_forgetpwd, "field 'btnForgetpwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_codelogin, "field 'btnCodelogin' and method 'onClick'");
    target.btnCodelogin = Utils.castView(view, R.id.btn_codelogin, "field 'btnCodelogin'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWelcomeToGD = Utils.findRequiredViewAsType(source, R.id.tv_welcome_to_gd, "field 'tvWelcomeToGD'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared before any other
   * work. Activity fields are nulled before listeners are removed, so the views are taken from the
   * binding's own fields below.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvLogo = null;
    target.btnChangelanguage = null;
    target.btnUserregist = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.vLineEtname = null;
    target.vLineEtpwd = null;
    target.mSignButton = null;
    target.btnWeixinlogin = null;
    target.tvErrorMsgusername = null;
    target.tvErrorMsguserpwd = null;
    target.imvClosephone = null;
    target.imvClosepwd = null;
    target.btnForgetpwd = null;
    target.btnCodelogin = null;
    target.tvWelcomeToGD = null;

    // Setting each listener to null drops the anonymous class, and with it the captured activity,
    // so a view that outlives the activity does not keep it reachable.
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    userRegistView.setOnClickListener(null);
    userRegistView = null;
    // The watcher is removed before its field is nulled, because removal needs the original
    // instance.
    loginUsernameView.setOnFocusChangeListener(null);
    ((TextView) loginUsernameView).removeTextChangedListener(loginUsernameTextWatcher);
    loginUsernameTextWatcher = null;
    loginUsernameView = null;
    loginPasswordView.setOnFocusChangeListener(null);
    ((TextView) loginPasswordView).removeTextChangedListener(loginPasswordTextWatcher);
    loginPasswordTextWatcher = null;
    loginPasswordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    closePhoneView.setOnClickListener(null);
    closePhoneView = null;
    closePwdView.setOnClickListener(null);
    closePwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
  }
}
