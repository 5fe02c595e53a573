/*
 * Activates an account with the same two calls as the reset flow. It uses the
 * sysTypeChangePassword SMS type and the changePassword endpoint, with identical parameters. It
 * differs from ResetPwdPresenter only in the view callbacks, showSendCodeResult and
 * showActivateResult. Each method clears the shared mArrayMap before filling it.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.util.AES;

public class UserActivatePresenter extends BasePresenter<ViewContracts.IUserActivateView> {

    /**
     * Requests the SMS code with the token added and phone under the key mobile. The result goes
     * to showSendCodeResult and errors go to showError.
     */
    public void requestActivateSms(String phone) {
        mArrayMap.clear();
        Apis.INSTANCE.addToken(mArrayMap);
        mArrayMap.put("smsType", "sysTypeChangePassword");
        mArrayMap.put("mobile", phone);

        RxHttpUtils.createApi(ApiService.class).sendSmsCode(mArrayMap)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object t) {
                        handleSendCodeResult((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return UserRegistPresenter.class.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleSendCodeResult(SimpleResponse response) {
                        mView.showSendCodeResult(response);
                    }
                });
    }

    /**
     * Sends the code from requestActivateSms together with the phone and the new password. The
     * account's password is set through the same changePassword endpoint that resetPassword uses.
     */
    public void activateAccount(String smsCode, String phone, String pwd) {
        mArrayMap.clear();
        mArrayMap.put("smsCode", smsCode);
        // The password is AES-encrypted before sending. sign below is a fixed literal and is not
        // computed by addSign.
        mArrayMap.put("password", AES.encrypt(pwd));
        mArrayMap.put("sign", "sign");
        mArrayMap.put("phone", phone);
        RxHttpUtils.createApi(ApiService.class).changePassword(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object t) {
                        handleActivateResult((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleActivateResult(SimpleResponse response) {
                        // The raw SimpleResponse is forwarded, so the view checks its result code
                        // to tell success from failure.
                        mView.showActivateResult(response);
                    }
                });
    }
}
