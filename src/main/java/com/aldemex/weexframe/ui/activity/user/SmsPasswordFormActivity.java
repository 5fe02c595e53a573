/*
 * Holds the state and checks shared by registration and password reset. Each change handler sets
 * one of three validity flags and calls updateButton, which enables submit only when all three
 * flags hold and the subclass's formComplete agrees. Taps on the code and submit buttons run
 * presence checks, then call the abstract requestSms or submit with the phone. Subclasses supply
 * the layout, title and presenter calls, and they feed the SMS answer back through smsAnswered.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.model.SimpleResponse;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.utils.PasswordMatcher;
import com.library.base.utils.ViewStyleHelper;
import com.aldemex.weexframe.R;

/**
 * The phone, SMS code and password form that registration and password reset share: their bindings
 * name the same views and handlers (onCodeChanged, onPasswordChanged, onPhoneChanged, the focus
 * handlers and onViewClicked).
 */
public abstract class SmsPasswordFormActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    TitleBar mTitleBar;
    TextView spinner;
    PhoneEditTextWithIcon etRegistPhonenumber;
    View vLineEtphone;
    EditText etRegistPhonecode;
    TextView btnGetcode;
    View vLineEtname;
    EditText etRegistPassword;
    View vLineEtpwd;
    Button btnRegister;
    ImageView imvPhoneIcon;
    TextView tvErrorMsgphone;
    TextView tvErrorMsgcode;
    TextView tvErrorMsgpwd;
    TextView tvTopmsgContent;
    CardView layout_top_notice;

    /**
     * All three flags start false, and each is updated only in its matching change handler.
     */
    private boolean phoneValid;
    private boolean codeValid;
    private boolean passwordValid;

    /** Asks the server for an SMS code to this phone. */
    abstract void requestSms(String phone);

    /** The submit button, once phone, code and password are filled in. */
    abstract void submit(String phone);

    /** What else the submit button waits for besides a valid phone, code and password. */
    boolean formComplete() {
        return true;
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    /**
     * Runs after every field change. For example, a valid phone and a 6-character code with an
     * invalid password leave the button disabled.
     */
    void updateButton() {
        btnRegister.setEnabled(phoneValid && codeValid && passwordValid && formComplete());
    }

    private void lineFocus(View line, boolean focused) {
        if (focused) {
            ViewStyleHelper.setStatusbarBackground(line);
        } else {
            ViewStyleHelper.setHintBackground(line);
        }
    }

    public void onPhoneFocusChanged(View view, boolean focused) {
        lineFocus(vLineEtphone, focused);
        // The error icon wins over focus, so entering or leaving the field keeps that icon while
        // the phone error is visible.
        imvPhoneIcon.setImageResource(tvErrorMsgphone.getVisibility() == View.VISIBLE ? R.drawable.icon_phone_error
                : focused ? R.drawable.icon_phone_active : R.drawable.icon_phone_normal);
    }

    public void onCodeFocusChanged(View view, boolean focused) {
        lineFocus(vLineEtname, focused);
    }

    public void onPasswordFocusChanged(View view, boolean focused) {
        lineFocus(vLineEtpwd, focused);
    }

    public void onCodeChanged(Editable editable) {
        // Only the length is checked, so any 6 characters count as a valid code. An empty field
        // shows no error but still leaves the flag false.
        codeValid = editable.toString().length() == 6;
        if (!codeValid && editable.length() > 0) {
            ViewStyleHelper.showEditTextError(tvErrorMsgcode, etRegistPhonecode,
                    ContextCompat.getDrawable(this, R.drawable.icon_shield_error), "请输入正确的验证码", vLineEtname);
        } else {
            ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                    ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
        }
        updateButton();
    }

    public void onPasswordChanged(Editable editable) {
        // The password rules live in PasswordMatcher. As with the code, empty input hides the
        // error while the flag stays false.
        passwordValid = PasswordMatcher.isValid(editable.toString());
        if (!passwordValid && editable.length() > 0) {
            ViewStyleHelper.showEditTextError(tvErrorMsgpwd, etRegistPassword,
                    ContextCompat.getDrawable(this, R.drawable.icon_key_error), "请输入8~16位字母数字组合密码", vLineEtpwd);
        } else {
            ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                    ContextCompat.getDrawable(this, R.drawable.icon_key_active), vLineEtpwd);
        }
        updateButton();
    }

    public void onPhoneChanged(Editable editable) {
        // The phone goes through removeWhitespace here, just as onViewClicked reads it, so the
        // flag and the click path judge the same string.
        String phone = removeWhitespace(editable.toString());
        phoneValid = RegexUtils.isMobileExact(phone);
        boolean error = !phoneValid && !TextUtils.isEmpty(phone);
        tvErrorMsgphone.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
        tvErrorMsgphone.setText(error ? "请输入正确的手机号码" : "");
        // Unlike onPhoneFocusChanged, this shows the active icon whenever there is no error, even
        // without focus.
        imvPhoneIcon.setImageResource(error ? R.drawable.icon_phone_error : R.drawable.icon_phone_active);
        ViewStyleHelper.setBackgroundColorRes(vLineEtphone, error ? R.color.color_text_error : R.color.colorStatusbarText);
        updateButton();
    }

    public void onViewClicked(View view) {
        // Read on every click, though only the code and submit cases use it.
        String phone = removeWhitespace(etRegistPhonenumber.getText().toString());
        switch (view.getId()) {
            case R.id.spinner:
                startActivityForResult(new Intent(this, ChooseCountryActivity.class), ChooseCountryActivity.REQUEST_CODE);
                break;
            case R.id.btn_getcode:
                // The code button does not depend on phoneValid, so it repeats the format check
                // itself.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请先输入手机号码！");
                } else if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请先输入正确的手机号码！");
                } else {
                    requestSms(phone);
                }
                break;
            case R.id.btn_register:
                // Submit checks only that each field is non-empty. The stricter rules act through
                // the button's enabled state.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请先输入手机号码！");
                } else if (TextUtils.isEmpty(etRegistPhonecode.getText())) {
                    ToastUtils.showShort("请先输入手机验证码！");
                } else if (TextUtils.isEmpty(etRegistPassword.getText())) {
                    ToastUtils.showShort("请先输入密码！");
                } else {
                    submit(phone);
                }
                break;
            case R.id.imv_topmsg_btnclose:
                layout_top_notice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to ChooseCountryActivity.applyResult together with the
        // spinner, whatever its request code.
        ChooseCountryActivity.applyResult(requestCode, resultCode, data, spinner);
    }

    /** The SMS request's answer: a sent code starts the count-down on the code button. */
    void smsAnswered(SimpleResponse data) {
        // The message is shown whatever the code, but only 200 starts the count-down, so a failed
        // send does not start it.
        ToastUtils.showShort(data.getMessage());
        if (data.getResultCode() == 200) {
            startCountDown(btnGetcode);
        }
    }

    /**
     * Shows the error text when there is one; the code is not used.
     */
    public void showError(int code, String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
