/*
 * Logs in with a phone number and SMS code. When opened with an openid or unionid extra, it
 * instead binds a WeChat account to a phone number and then logs in. isBindMode, derived from
 * those extras, picks the title, the notice text, the SMS type string and which presenter call the
 * login button makes. Text-change handlers validate the phone and the code and enable the button
 * only when both pass. Presenter results come back through the view callbacks. A successful code
 * send starts the countdown, a successful bind triggers a code login with the same number and
 * code, and a login entity goes to UserLoginActivity.afterLogin.
 */
package com.aldemex.weexframe.ui.activity.user;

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
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.library.base.utils.ViewStyleHelper;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.CLoginBPhonePresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.AldemexUserLoginEntity;

/**
 * 短信验证码登录；带 openid/unionid 打开时为微信账号绑定手机号
 */
@CreatePresenter(presenter = CLoginBPhonePresenter.class)
public class CLoginBPhoneActivity extends BaseMvpActivity<CLoginBPhonePresenter> implements ViewContracts.ICLoginBPhoneView {
    TitleBar mTitleBar;
    TextView spinner;
    ImageView imvRegisterPhone;
    PhoneEditTextWithIcon etCodeloginPhonenumber;
    View vLineEtphone;
    TextView tvErrorMsgphone;
    EditText etCodeloginPhonecode;
    TextView btnGetcode;
    View vLineEtname;
    TextView tvErrorMsgcode;
    TextView tvErrorMsgpwd;
    Button btnCodelogin;
    TextView tvTopmsgContent;
    ImageView imvTopmsgBtnclose;
    CardView layout_top_notice;

    private String openid;
    private String unionid;

    /**
     * Either id on its own is enough to switch to bind mode.
     */
    private boolean isBindMode() {
        return !TextUtils.isEmpty(openid) || !TextUtils.isEmpty(unionid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clogin_bphone;
    }

    @Override
    protected void initViews() {
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        mTitleBar.setTitle(isBindMode() ? "绑定手机号" : "验证码登录");
        tvTopmsgContent.setText(isBindMode() ? "微信账号首次登录，请绑定已注册的手机号" : "未注册的手机号请先注册");
        // Kept disabled until updateButton sees a valid number and a 6-character code.
        btnCodelogin.setEnabled(false);
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    private String phone() {
        // Whitespace is removed before the number is validated or sent, so every caller sees the
        // same digits.
        return removeWhitespace(etCodeloginPhonenumber.getText().toString());
    }

    private void updateButton() {
        // A number that passes isMobileExact with code "123456" enables the button, while code
        // "12345" or an invalid number keeps it disabled. The length counts characters, not
        // digits.
        btnCodelogin.setEnabled(RegexUtils.isMobileExact(phone()) && etCodeloginPhonecode.getText().length() == 6);
    }

    public void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtphone);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtphone);
        }
    }

    public void onCodeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtname);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtname);
        }
    }

    /** 手机号 */
    public void onPhoneChanged(Editable s) {
        // An empty field shows no error; only a non-empty number that fails the check does.
        boolean error = s.length() > 0 && !RegexUtils.isMobileExact(phone());
        tvErrorMsgphone.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
        tvErrorMsgphone.setText(error ? "请输入正确的手机号码" : "");
        imvRegisterPhone.setImageResource(error ? R.drawable.icon_phone_error : R.drawable.icon_phone_active);
        updateButton();
    }

    /** 验证码 */
    public void onCodeChanged(Editable s) {
        // The error shows for 1 to 5 or 7 or more characters, and an empty field clears it.
        if (s.length() > 0 && s.length() != 6) {
            ViewStyleHelper.showEditTextError(tvErrorMsgcode, etCodeloginPhonecode,
                    ContextCompat.getDrawable(this, R.drawable.icon_shield_error), "请输入正确的验证码", vLineEtname);
        } else {
            ViewStyleHelper.hideEditTextError(tvErrorMsgcode, etCodeloginPhonecode,
                    ContextCompat.getDrawable(this, R.drawable.icon_shield_active), vLineEtname);
        }
        updateButton();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                if (!RegexUtils.isMobileExact(phone())) {
                    ToastUtils.showShort("请先输入正确的手机号码！");
                } else {
                    // The type string tells the server whether the code is for binding or for
                    // logging in, so it must match the mode used later on the login button.
                    getPresenter().sendSmsCode(phone(), isBindMode() ? "sysTypeBind" : "sysTypeLogin");
                }
                break;
            case R.id.btn_codelogin:
                String code = etCodeloginPhonecode.getText().toString();
                if (isBindMode()) {
                    // Note the argument order: unionid comes before openid.
                    getPresenter().bindThirdPartyPhone(phone(), unionid, openid, code);
                } else {
                    getPresenter().loginWithSmsCode(phone(), code);
                }
                break;
            case R.id.imv_topmsg_btnclose:
                layout_top_notice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** 绑定结果 */
    @Override
    public void showSimpleResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        // Only resultCode 200 continues to the login; any other result leaves the user on the form
        // with the toast.
        if (data.getResultCode() == 200) {
            // 绑定成功后用同一验证码登录
            getPresenter().loginWithSmsCode(phone(), etCodeloginPhonecode.getText().toString());
        }
    }

    @Override
    public void showLoginEntity(AldemexUserLoginEntity data) {
        // Hands the stripped phone number to the shared post-login handling, with null as the last
        // argument.
        UserLoginActivity.afterLogin(this, data, phone(), null);
    }

    /** 验证码发送结果 */
    @Override
    public void showBindResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        // The countdown starts only on resultCode 200, so after a failed send the button can be
        // tapped again at once.
        if (data.getResultCode() == 200) {
            startCountDown(btnGetcode);
        }
    }

    @Override
    public void showError(int code, String error) {
        // Every presenter error, whether from sending, binding or logging in, is shown under the
        // code field. An empty message changes nothing.
        if (!TextUtils.isEmpty(error)) {
            tvErrorMsgcode.setVisibility(View.VISIBLE);
            tvErrorMsgcode.setText(error);
            ToastUtils.showShort(error);
        }
    }
}
