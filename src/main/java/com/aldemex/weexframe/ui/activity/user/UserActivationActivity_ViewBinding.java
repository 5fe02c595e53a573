/*
 * Binds UserActivationActivity to its layout: the constructor looks up each required view by id,
 * casts it, stores it in the activity's field and routes click, focus, text and checked events to
 * the activity's handler methods. Views that get listeners, and the three TextWatchers, are kept
 * in fields so unbind can detach exactly those listeners later. unbind nulls the activity's view
 * fields and clears every listener; it may run only once per binding.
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

public class UserActivationActivity_ViewBinding implements Unbinder {
    /**
     * Both the target for all callbacks and the marker that the bindings are live; unbind sets it
     * to null and uses that null to detect a second call.
     */
    private UserActivationActivity activity;
    /**
     * Only views that received a listener are kept, because unbind must clear those listeners;
     * views that only fill a field are not stored here.
     */
    private View spinnerView;
    private View phoneView;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher phoneTextWatcher;
    private View codeView;
    private TextWatcher codeTextWatcher;
    private View getCodeView;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View registerView;
    private View passwordEyeView;
    private View closeNoticeView;

    /**
     * Butter Knife's findRequiredView throws an IllegalStateException naming the description
     * string when an id is missing from the source view, so every id used here must exist in the
     * activity's layout.
     */
    @UiThread
    public UserActivationActivity_ViewBinding(final UserActivationActivity target, View source) {
        this.activity = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        View view = null;
        view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
        target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
        this.spinnerView = view;
        // The debouncing listener ignores a click that comes right after another before the main
        // thread has moved on, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // One phone view gets both a focus listener and a text watcher, which is why the
        // description string names two methods.
        view = Utils.findRequiredView(source, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber', method 'onPhoneFocusChanged', and method 'onPhoneChanged'");
        target.etRegistPhonenumber = Utils.castView(view, R.id.et_regist_phonenumber, "field 'etRegistPhonenumber'", PhoneEditTextWithIcon.class);
        this.phoneView = view;

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                target.onPhoneFocusChanged(v, hasFocus);
            }
        });
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
        // activity's handlers. The watcher is attached before the activity's setup runs, so a
        // later setText from the RxBus prefill already reaches onPhoneChanged.
        this.phoneTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                target.onPhoneChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(this.phoneTextWatcher);
        // An underline view has no listener and stays a plain View, so it needs no cast and is not
        // tracked for unbind.
        target.vLineEtphone = Utils.findRequiredView(source, R.id.v_line_etphone, "field 'vLineEtphone'");
        view = Utils.findRequiredView(source, R.id.et_regist_phonecode, "field 'etRegistPhonecode', method 'onCodeFocusChanged', and method 'onCodeChanged'");
        target.etRegistPhonecode = Utils.castView(view, R.id.et_regist_phonecode, "field 'etRegistPhonecode'", EditText.class);
        this.codeView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                target.onCodeFocusChanged(v, hasFocus);
            }
        });
        this.codeTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                target.onCodeChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        ((TextView) view).addTextChangedListener(this.codeTextWatcher);
        // The get-code button shares onViewClicked with the other clickable views; the handler
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
        target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
        this.getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
        view = Utils.findRequiredView(source, R.id.et_regist_password, "field 'etRegistPassword', method 'onPasswordFocusChanged', and method 'onPasswordChanged'");
        target.etRegistPassword = Utils.castView(view, R.id.et_regist_password, "field 'etRegistPassword'", EditText.class);
        this.passwordView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                target.onPasswordFocusChanged(v, hasFocus);
            }
        });
        this.passwordTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                target.onPasswordChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(this.passwordTextWatcher);
        target.vLineEtpwd = Utils.findRequiredView(source, R.id.v_line_etpwd, "field 'vLineEtpwd'");
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are looked up and cast in one call and get no listeners, so unbind only has
        // to null their fields.
        target.imvPhoneIcon = Utils.findRequiredViewAsType(source, R.id.imv_register_phone, "field 'imvPhoneIcon'", ImageView.class);
        target.tvErrorMsgphone = Utils.findRequiredViewAsType(source, R.id.tv_error_msgphone, "field 'tvErrorMsgphone'", TextView.class);
        target.tvErrorMsgcode = Utils.findRequiredViewAsType(source, R.id.tv_error_msgcode, "field 'tvErrorMsgcode'", TextView.class);
        target.tvErrorMsgpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msgpwd, "field 'tvErrorMsgpwd'", TextView.class);
        target.tvTopmsgContent = Utils.findRequiredViewAsType(source, R.id.tv_topmsg_content, "field 'tvTopmsgContent'", TextView.class);
        target.layout_top_notice = Utils.findRequiredViewAsType(source, R.id.layout_top_notice, "field 'layout_top_notice'", CardView.class);

        // The eye checkbox has no field in the activity; it exists here only to carry the checked
        // listener, and the cast below requires the view to be a CompoundButton.
        view = Utils.findRequiredView(source, R.id.checkbox_pwd_eye, "method 'onCheckChanged'");
        this.passwordEyeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckChanged(isChecked);
            }
        });
        // The close button of the notice card is bound for its click only, routed to the same
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.imv_topmsg_btnclose, "method 'onViewClicked'");
        this.closeNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied before the check so it can still be cleared after the marker field
        // is nulled.
        UserActivationActivity target = this.activity;
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The marker is cleared first, so a call to unbind after this one throws instead of
            // clearing the bindings twice.
            this.activity = null;
            // Nulling the fields lets activity code that runs after unbind find null views; the
            // null check in the activity's RxBus callback relies on this.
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
            // Each listener is removed before its view reference is dropped, because the dropped
            // reference cannot be used to reach the view again.
            this.spinnerView.setOnClickListener(null);
            this.spinnerView = null;
            this.phoneView.setOnFocusChangeListener(null);
            ((TextView) this.phoneView).removeTextChangedListener(this.phoneTextWatcher);
            this.phoneTextWatcher = null;
            this.phoneView = null;
            this.codeView.setOnFocusChangeListener(null);
            ((TextView) this.codeView).removeTextChangedListener(this.codeTextWatcher);
            this.codeTextWatcher = null;
            this.codeView = null;
            this.getCodeView.setOnClickListener(null);
            this.getCodeView = null;
            this.passwordView.setOnFocusChangeListener(null);
            ((TextView) this.passwordView).removeTextChangedListener(this.passwordTextWatcher);
            this.passwordTextWatcher = null;
            this.passwordView = null;
            this.registerView.setOnClickListener(null);
            this.registerView = null;
            ((CompoundButton) this.passwordEyeView).setOnCheckedChangeListener(null);
            this.passwordEyeView = null;
            this.closeNoticeView.setOnClickListener(null);
            this.closeNoticeView = null;
        }
    }
}
