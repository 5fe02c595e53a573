/*
 * Changes the account's phone number. It checks the new number, requests an SMS code of type
 * "sysTypeChangePhone", then submits the number, the area code and the SMS code through the
 * presenter. The area code in tvTeleCode can be replaced by picking a country in
 * ChooseCountryActivity, which is applied through applyResult. On success it posts a sticky
 * "REFRESH_USER_INFOS" and returns RESULT_OK with the new number, which makes
 * AccountSafetyActivity reload the user.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.UserModifyPhonePresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * 更换手机号：新号码收验证码后提交；原号码由账号安全页以 "telephone" 传入
 */
@CreatePresenter(presenter = UserModifyPhonePresenter.class)
public class ModifyTelephoneActivity extends BaseMvpActivity<UserModifyPhonePresenter> implements ViewContracts.IUserModifyPhone {
    TitleBar titleBar;
    TextView tvModifyOldtelephone;
    PhoneEditTextWithIcon etModifyNewtelephone;
    EditText etModifyPhonecode;
    TextView btnModifyGetsmscode;
    Button btnModifyConfirm;
    TextView tvTeleCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_telephone;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("更换手机号");
        String old = getIntent().getStringExtra("telephone");
        // A missing or empty old number leaves the label blank rather than showing the prefix
        // alone.
        tvModifyOldtelephone.setText(TextUtils.isEmpty(old) ? "" : "当前手机号：" + old);
        tvTeleCode.setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseCountryActivity.class),
                ChooseCountryActivity.REQUEST_CODE));
    }

    @Override
    protected void initData() {
        initTitleBar(titleBar);
    }

    private String newPhone() {
        return removeWhitespace(etModifyNewtelephone.getText().toString());
    }

    public void onClick(View v) {
        // Both buttons pass through this check first, so confirm with a bad number never reaches
        // the code check.
        if (!RegexUtils.isMobileExact(newPhone())) {
            ToastUtils.showShort("请先输入正确的手机号码！");
            return;
        }
        if (v.getId() == R.id.btn_modify_getsmscode) {
            getPresenter().sendSmsCode(newPhone(), "sysTypeChangePhone");
        } else if (v.getId() == R.id.btn_modify_confirm) {
            // Only a non-empty SMS code is required here; its length is not checked.
            if (TextUtils.isEmpty(etModifyPhonecode.getText())) {
                ToastUtils.showShort("请先输入手机验证码！");
                return;
            }
            // The area code is whatever text tvTeleCode currently shows.
            getPresenter().changePhone(newPhone(), tvTeleCode.getText().toString(), etModifyPhonecode.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed over; applyResult itself ignores everything but a successful
        // country pick.
        ChooseCountryActivity.applyResult(requestCode, resultCode, data, tvTeleCode);
    }

    @Override
    public void showSmsResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        // The countdown starts only on resultCode 200, so after a failed send the button can be
        // tapped again.
        if (data.getResultCode() == 200) {
            startCountDown(btnModifyGetsmscode);
        }
    }

    @Override
    public void showModifyResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        if (data.getResultCode() == 200) {
            RxBus.getDefault().postSticky("", "REFRESH_USER_INFOS");
            // The new number is read from the field again at this point and returned under
            // "telephone".
            setResult(RESULT_OK, new Intent().putExtra("telephone", newPhone()));
            finish();
        }
    }

    @Override
    public void showError(int code, String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
