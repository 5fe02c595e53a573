/*
 * Registration screen built on the shared SMS form. It makes the agreement checkbox the extra
 * condition in formComplete and re-evaluates the button when the box changes. It sends register
 * and SMS requests through UserRegistPresenter. A close icon clears the password, and a register
 * result closes the screen.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.UserRegistPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.URegisterData;

/**
 * 注册：手机号、短信验证码、密码，须勾选同意用户服务协议
 */
@CreatePresenter(presenter = UserRegistPresenter.class)
public class UserRegistActivity extends SmsPasswordFormActivity<UserRegistPresenter> implements ViewContracts.IUserRegisteView {
    CheckBox btncheckbox;
    TextView tvXieyi;
    ImageView imvTopmsgBtnclose;
    ImageView imvClosepwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_regist;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("注册");
        tvTopmsgContent.setText("注册后请使用手机号登录");
        // The checkbox is not a text field, so its changes call updateButton here.
        btncheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> updateButton());
        btnRegister.setEnabled(false);
    }

    @Override
    boolean formComplete() {
        return btncheckbox.isChecked();
    }

    @Override
    void requestSms(String phone) {
        getPresenter().sendRegisterSms(phone);
    }

    @Override
    void submit(String phone) {
        // Repeats the agreement check at submit, with its own message.
        if (!btncheckbox.isChecked()) {
            ToastUtils.showShort("请先阅读并同意用户服务协议！");
        } else {
            // The presenter takes phone, password and code in that order, unlike the reset call.
            getPresenter().regist(phone, etRegistPassword.getText().toString(),
                    etRegistPhonecode.getText().toString());
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Handled before the base switch, which has no case for this icon.
        if (view.getId() == R.id.imv_closepwd) {
            etRegistPassword.setText("");
        } else {
            super.onViewClicked(view);
        }
    }

    @Override
    public void showRegisterResult(URegisterData message) {
        ToastUtils.showShort("注册成功，请登录");
        finish();
    }

    @Override
    public void showSmsResult(SimpleResponse data) {
        smsAnswered(data);
    }
}
