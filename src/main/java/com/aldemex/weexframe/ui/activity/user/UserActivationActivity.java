/*
 * Runs an account activation screen where the user enters a phone number, an SMS code and a
 * password, then submits them through UserActivatePresenter. Three validity flags are recomputed
 * on every keystroke by the text-change handlers, and each handler then calls initSwipeBack to
 * enable the submit button only when all three hold. Focus handlers repaint the underline, icon
 * and error text for the field being entered or left. The code request and the activation request
 * are sent from onViewClicked, and the presenter reports back through showSendCodeResult,
 * showActivateResult or showError. A sticky RxBus subscription can prefill the phone number before
 * the user types.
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

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.library.base.utils.PasswordMatcher;
import com.library.base.utils.ViewStyleHelper;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.UserActivatePresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * 用户激活页面
 */
@CreatePresenter(presenter = UserActivatePresenter.class)
@Route(path = "/user/UserActivationActivity")
public class UserActivationActivity extends BaseMvpActivity<UserActivatePresenter> implements ViewContracts.IUserActivateView {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.spinner)
    TextView spinner;
    @BindView(R.id.et_regist_phonenumber)
    PhoneEditTextWithIcon etRegistPhonenumber;
    @BindView(R.id.v_line_etphone)
    View vLineEtphone;
    @BindView(R.id.et_regist_phonecode)
    EditText etRegistPhonecode;
    @BindView(R.id.btn_getcode)
    TextView btnGetcode;
    @BindView(R.id.v_line_etname)
    View vLineEtname;
    @BindView(R.id.et_regist_password)
    EditText etRegistPassword;
    @BindView(R.id.v_line_etpwd)
    View vLineEtpwd;
    @BindView(R.id.imv_register_phone)
    ImageView imvPhoneIcon;
    @BindView(R.id.tv_error_msgphone)
    TextView tvErrorMsgphone;
    @BindView(R.id.tv_error_msgcode)
    TextView tvErrorMsgcode;
    @BindView(R.id.tv_error_msgpwd)
    TextView tvErrorMsgpwd;
    @BindView(R.id.tv_topmsg_content)
    TextView tvTopmsgContent;
    @BindView(R.id.layout_top_notice)
    CardView layout_top_notice;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Validity of the phone field, written only by onPhoneChanged; starting false keeps the submit
     * button disabled until a valid number is entered or prefilled.
     */
    private boolean phoneValid = false;
    /**
     * Validity of the code field, written only by onCodeChanged; true exactly when the text has
     * six characters.
     */
    private boolean codeValid = false;
    /**
     * Validity of the password field, written only by onPasswordChanged from
     * PasswordMatcher.isValid.
     */
    private boolean passwordValid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_resetpwd;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("用户激活");
        // The sticky subscription also delivers a "phoneNumber" posted before this screen opened,
        // which prefills the field. setText fires onPhoneChanged through the text watcher, so phoneValid and
        // the button state follow. The null check covers a delivery after unbind has cleared the
        // view fields.
        RxBus.getDefault().subscribeSticky(this, "phoneNumber", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String phoneNumber) {
                if (!TextUtils.isEmpty(phoneNumber) && etRegistPhonenumber != null) {
                    etRegistPhonenumber.setText(phoneNumber);
                }

            }
        });
        // The notice text comes from a string resource; the notice card can be hidden by its close
        // button in onViewClicked.
        tvTopmsgContent.setText(getResources().getString(R.string.top_reminder_resetpwd));
        // Disabling here stays consistent with any prefill above: a valid prefilled number sets
        // phoneValid, but codeValid and passwordValid are still false, so initSwipeBack would also
        // leave the button disabled.
        btnRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().removeSticky(this, "phoneNumber");
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    // 三个输入都合法时才可提交
    public void initSwipeBack() {
        // Called at the end of each of the three text-change handlers, so the button follows the
        // latest keystroke in any field. For example, a valid number and a six-character code with
        // an empty password leave it disabled.
        btnRegister.setEnabled(codeValid && phoneValid && passwordValid);
    }

    @OnFocusChange(R.id.et_regist_phonenumber)
    public void onPhoneFocusChanged(View view, boolean focused) {
        if (focused) {
            ViewStyleHelper.setStatusbarBackground(vLineEtphone);
            etRegistPhonenumber.getFocused();
            // The icon colour follows the error text that onPhoneChanged shows or hides, so focusing the
            // field does not revalidate the number.
            if (tvErrorMsgphone.getVisibility() == View.VISIBLE) {
                //显示红色
                imvPhoneIcon.setImageResource(R.drawable.icon_phone_error);
            } else {
                imvPhoneIcon.setImageResource(R.drawable.icon_phone_active);
            }
        } else {
            // Losing focus greys the underline and icon even when the number is invalid; the error
            // text set by onPhoneChanged stays visible until the text changes.
            etRegistPhonenumber.loseFocused();
            ViewStyleHelper.setHintBackground(vLineEtphone);
            //正常情况下，显示灰色
            imvPhoneIcon.setImageResource(R.drawable.icon_phone_normal);
        }
    }

    @OnFocusChange(R.id.et_regist_phonecode)
    public void onCodeFocusChanged(View view, boolean focused) {
        // The code field is checked against the same six-character rule as onCodeChanged, so the
        // error reappears when the user returns to a wrong code; keep both checks in step if the
        // length changes.
        if (focused) {
            ViewStyleHelper.setStatusbarBackground(vLineEtname);
            if (!StringUtils.isEmpty(etRegistPhonecode.getText())) {//内容不为空
                if (etRegistPhonecode.getText().toString().length() != 6) {
                    //改为红色文字
                    ViewStyleHelper.showEditTextError(tvErrorMsgcode, etRegistPhonecode,
                            ContextCompat.getDrawable(this, R.drawable.icon_shield_error), "请输入正确验证码", vLineEtname);
                } else {
                    ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                            ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
                }
            } else {
                //正常情况 置为蓝色/黑色
                ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                        ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
            }
        } else {
            //正常情况 置为灰色
            ViewStyleHelper.setHintBackground(vLineEtname);
            // On leaving the field the same length check runs, but a correct or empty code gets
            // the normal icon instead of the active one.
            if (!StringUtils.isEmpty(etRegistPhonecode.getText())) {//内容不为空
                if (etRegistPhonecode.getText().toString().length() != 6) {
                    //改为红色文字
                    ViewStyleHelper.showEditTextError(tvErrorMsgcode, etRegistPhonecode,
                            ContextCompat.getDrawable(this, R.drawable.icon_shield_error), "请输入正确验证码", vLineEtname);

                } else {
                    ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                            ContextCompat.getDrawable(this, R.drawable.icon_shield_normal), vLineEtname);

                }
            } else {
                ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                        ContextCompat.getDrawable(this, R.drawable.icon_shield_normal), vLineEtname);
            }
        }
    }

    @OnFocusChange(R.id.et_regist_password)
    public void onPasswordFocusChanged(View view, boolean focused) {
        if (focused) {
            StringUtils.isEmpty(etRegistPassword.getText());
            ViewStyleHelper.setStatusbarBackground(vLineEtpwd);
            // Entering the field shows the password error again for non-empty text that
            // PasswordMatcher.isValid rejects; empty text is treated as not yet typed and gets no
            // error.
            if (!StringUtils.isEmpty(etRegistPassword.getText())) {//内容不为空
                if (!PasswordMatcher.isValid(etRegistPassword.getText().toString())) {
                    //改为红色文字
                    ViewStyleHelper.showEditTextError(tvErrorMsgpwd, etRegistPassword,
                            ContextCompat.getDrawable(this, R.drawable.icon_key_error), "请输入8~16位字母数字组合密码", vLineEtpwd);

                } else {
                    ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                            ContextCompat.getDrawable(this, R.drawable.icon_key_active), vLineEtpwd);
                }
            } else {
                //正常情况 置为蓝色/黑色
                ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                        ContextCompat.getDrawable(this, R.drawable.icon_key_active), vLineEtpwd);
            }
        } else {

            //正常情况 置为灰色
            ViewStyleHelper.setHintBackground(vLineEtpwd);
            // Leaving the field repeats the check, using the normal key icon instead of the active
            // one when there is no error.
            if (!StringUtils.isEmpty(etRegistPassword.getText())) {//内容不为空
                if (!PasswordMatcher.isValid(etRegistPassword.getText().toString())) {
                    //改为红色文字
                    ViewStyleHelper.showEditTextError(tvErrorMsgpwd, etRegistPassword,
                            ContextCompat.getDrawable(this, R.drawable.icon_key_error), "请输入8~16位字母数字组合密码", vLineEtpwd);

                } else {
                    ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                            ContextCompat.getDrawable(this, R.drawable.icon_key_normal), vLineEtpwd);
                }
            } else {
                ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                        ContextCompat.getDrawable(this, R.drawable.icon_key_normal), vLineEtpwd);
            }
        }

    }

    @OnTextChanged(value = R.id.et_regist_phonecode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCodeChanged(Editable editable) {
        // Only the length counts, not the characters. For example, "12345" gives false and shows
        // the error, "123456" gives true, and clearing the field gives false without an error.
        codeValid = editable.toString().length() == 6;
        if (!codeValid) {//验证码格式不对，红色
            if (!StringUtils.isEmpty(editable)) { //内容不为空
                ViewStyleHelper.showEditTextError(tvErrorMsgcode, etRegistPhonecode,
                        ContextCompat.getDrawable(this, R.drawable.icon_shield_error), "请输入正确的验证码", vLineEtname);

            } else {
                ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                        ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
            }
        } else {
            ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etRegistPhonecode,
                    ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
        }
        initSwipeBack();
    }

    @OnTextChanged(value = R.id.et_regist_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordChanged(Editable editable) {
        // The field's own text and the Editable passed in hold the same content when
        // afterTextChanged runs, so isEmpty and passwordValid describe the same string.
        boolean isEmpty = StringUtils.isEmpty(etRegistPassword.getText());
        passwordValid = PasswordMatcher.isValid(editable.toString());
        // An empty password is invalid but shows no error, so the button stays disabled without a
        // red message before the user types.
        if (!passwordValid) {//密码格式不对，红色
            if (!isEmpty) { //内容不为空
                ViewStyleHelper.showEditTextError(tvErrorMsgpwd, etRegistPassword,
                        ContextCompat.getDrawable(this, R.drawable.icon_key_error), "请输入8~16位字母数字组合密码", vLineEtpwd);

            } else {
                ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                        ContextCompat.getDrawable(this, R.drawable.icon_key_active), vLineEtpwd);
            }
        } else {
            ViewStyleHelper.hideEditTextError(tvErrorMsgpwd, etRegistPassword,
                    ContextCompat.getDrawable(this, R.drawable.icon_key_active), vLineEtpwd);
        }
        initSwipeBack();
    }

    @OnTextChanged(value = R.id.et_regist_phonenumber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChanged(Editable editable) {
        // The number is validated in the same whitespace-stripped form that onViewClicked sends,
        // so a number that passes here is also the one the presenter receives.
        String phone = removeWhitespace(editable.toString());
        phoneValid = RegexUtils.isMobileExact(phone);
        // A partial number such as "138" is non-empty and fails RegexUtils.isMobileExact, so the
        // error shows; deleting every character takes the else branch and clears it.
        if (!phoneValid) {
            if (!StringUtils.isEmpty(phone)) {
                //改为红色边框
                imvPhoneIcon.setImageResource(R.drawable.icon_phone_error);
                // onPhoneFocusChanged reads this visibility to choose the red icon.
                tvErrorMsgphone.setVisibility(View.VISIBLE);
                tvErrorMsgphone.setText("请输入正确的手机号码");
                // Both the typed text and the underline switch to the error colour, matching the
                // red icon set above.
                etRegistPhonenumber.setTextColor(ContextCompat.getColor(this, R.color.color_text_error));
                vLineEtphone.setBackgroundColor(ContextCompat.getColor(this, R.color.color_text_error));
                ViewStyleHelper.setBackgroundColorRes(vLineEtphone, R.color.color_text_error);
            } else {
                //改为蓝色或者黑色边框
                imvPhoneIcon.setImageResource(R.drawable.icon_phone_active);
                tvErrorMsgphone.setVisibility(View.INVISIBLE);
                tvErrorMsgphone.setText("");
                etRegistPhonenumber.setTextColor(ContextCompat.getColor(this, R.color.colorAppText));
                vLineEtphone.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStatusbarText));
                ViewStyleHelper.setBackgroundColorRes(vLineEtphone, R.color.colorStatusbarText);

            }
        } else {
            //改为蓝色或者黑色边框,图标为蓝色
            imvPhoneIcon.setImageResource(R.drawable.icon_phone_active);
            // A valid number restores the normal text colour and hides the error; this is the
            // branch a valid RxBus prefill reaches.
            etRegistPhonenumber.setTextColor(ContextCompat.getColor(this, R.color.colorAppText));
            tvErrorMsgphone.setVisibility(View.INVISIBLE);
            tvErrorMsgphone.setText("");
            vLineEtphone.setBackgroundColor(ContextCompat.getColor(this, R.color.colorStatusbarText));
            ViewStyleHelper.setBackgroundColorRes(vLineEtphone, R.color.colorStatusbarText);
        }
        initSwipeBack();
    }

    @OnClick({R.id.spinner, R.id.btn_getcode, R.id.btn_register, R.id.imv_topmsg_btnclose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // Requesting a code checks the number again here instead of relying on phoneValid.
                // It asks the presenter only for a non-empty number accepted by RegexUtils.isMobileExact.
                if (TextUtils.isEmpty(etRegistPhonenumber.getText())) {
                    ToastUtils.showShort("请先输入手机号码！");

                } else if (!RegexUtils.isMobileExact(removeWhitespace(etRegistPhonenumber.getText().toString()))) {
                    ToastUtils.showShort("请先输入正确的手机号码！");
                } else {
                    getPresenter().requestActivateSms(removeWhitespace(etRegistPhonenumber.getText().toString()));
                }
                break;
            // Submission checks only that each field is non-empty; the stricter format rules are
            // enforced by the button staying disabled until all three flags are true.
            case R.id.btn_register:
                if (TextUtils.isEmpty(etRegistPhonenumber.getText())) {
                    ToastUtils.showShort("请先输入手机号码！");

                } else if (TextUtils.isEmpty(etRegistPhonecode.getText())) {
                    ToastUtils.showShort("请先输入手机验证码！");

                } else if (TextUtils.isEmpty(etRegistPassword.getText())) {
                    ToastUtils.showShort("请先输入密码！");

                } else {
                    // Only the phone is passed through removeWhitespace; the code and the password
                    // are sent exactly as typed. The presenter takes the code first, then the
                    // phone, then the password.
                    String code = etRegistPhonecode.getText().toString();
                    String password = etRegistPassword.getText().toString();
                    String phone = removeWhitespace(etRegistPhonenumber.getText().toString());
                    getPresenter().activateAccount(code, phone, password);

                }
                break;
            case R.id.imv_topmsg_btnclose:
                // GONE also frees the notice's space in the layout, so the form moves up.
                layout_top_notice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.checkbox_pwd_eye)
    public void onCheckChanged(boolean isChecked) {
        if (isChecked) {
            //显示密码
            etRegistPassword.setInputType(0x91);
        } else {
            //隐藏密码
            etRegistPassword.setInputType(0x81);

        }
        // After switching the input type, the cursor is put back at the end of the text so that
        // typing continues after the last character.
        etRegistPassword.setSelection(etRegistPassword.getText().length());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showActivateResult(SimpleResponse result) {
        ToastUtils.showShort(result.getMessage());
        // Only result code 200 closes the screen; any other code leaves the form filled in so the
        // user can correct it after reading the toast.
        if(result.getResultCode()==200){
            finish();
        }
    }

    @Override
    public void showSendCodeResult(SimpleResponse result) {
        ToastUtils.showShort(result.getMessage());
        // The countdown on the get-code button starts only when the server accepts the request, so
        // a failed send leaves the button ready for another try.
        if (result.getResultCode() == 200) {
            startCountDown(btnGetcode);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        // A null or empty message produces no toast, so such a failure passes without any visible
        // notice.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
