/*
 * Reset-password screen built on the shared SMS form. It supplies the layout and title and
 * pre-fills the phone that the login screen posts as a sticky "phoneNumber" event. It routes the
 * base class's requestSms and submit calls to ResetPwdPresenter. A reset result of 200 closes the
 * screen, and SMS answers go through smsAnswered.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.ResetPwdPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * 重置密码：手机号、短信验证码、新密码（与激活页同一布局）
 */
@CreatePresenter(presenter = ResetPwdPresenter.class)
@Route(path = "/user/ResetPwdActivity")
public class ResetPwdActivity extends SmsPasswordFormActivity<ResetPwdPresenter> implements ViewContracts.IUserResetPwdView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_resetpwd;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("重置密码");
        // 登录页“忘记密码”带过来的手机号
        RxBus.getDefault().subscribeSticky(this, "phoneNumber", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String phoneNumber) {
                if (!TextUtils.isEmpty(phoneNumber) && etRegistPhonenumber != null) {
                    etRegistPhonenumber.setText(phoneNumber);
                }
            }
        });
        tvTopmsgContent.setText(getResources().getString(R.string.top_reminder_resetpwd));
        // Starts disabled; the base change handlers enable it once phone, code and password are
        // all valid.
        btnRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().removeSticky("", "phoneNumber");
    }

    @Override
    void requestSms(String phone) {
        getPresenter().requestResetSms(phone);
    }

    @Override
    void submit(String phone) {
        // The presenter takes code, phone and new password in that order. The phone is the value
        // that onViewClicked read and checked as non-empty.
        getPresenter().resetPassword(etRegistPhonecode.getText().toString(), phone,
                etRegistPassword.getText().toString());
    }

    public void onCheckChanged(boolean isChecked) {
        // Switches the password field between two input types with the checkbox, then puts the
        // cursor back at the end of the text.
        etRegistPassword.setInputType(isChecked ? 0x91 : 0x81);
        etRegistPassword.setSelection(etRegistPassword.getText().length());
    }

    @Override
    public void showResetResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        if (data.getResultCode() == 200) {
            finish();
        }
    }

    @Override
    public void showCodeResult(SimpleResponse data) {
        smsAnswered(data);
    }
}
