/*
 * Resets a password in two calls. requestResetSms requests an SMS code of type
 * sysTypeChangePassword, with the token added. resetPassword then sends that code, the phone and
 * the AES-encrypted new password to changePassword. Each method clears the shared mArrayMap first,
 * and nothing in the code enforces that the two calls happen in order.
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

public class ResetPwdPresenter extends BasePresenter<ViewContracts.IUserResetPwdView> {

    /**
     * The phone is sent under the key mobile. The result goes to showCodeResult.
     */
    public void requestResetSms(String phone){
        mArrayMap.clear();
        Apis.INSTANCE.addToken(mArrayMap);
        mArrayMap.put("smsType", "sysTypeChangePassword");
        mArrayMap.put("mobile", phone);

        RxHttpUtils.createApi(ApiService.class).sendSmsCode(mArrayMap)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object t) {
                        handleCodeResult((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return UserRegistPresenter.class.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleCodeResult(SimpleResponse response){
                        mView.showCodeResult(response);
                    }
                });
    }

    /**
     * Expects the code delivered after requestResetSms; the server decides whether it matches.
     * sign is a fixed literal and is not produced by addSign.
     */
    public void resetPassword(String smsCode, String phone, String pwd){
        mArrayMap.clear();
        mArrayMap.put("smsCode", smsCode);
        // Encrypted with the same AES helper used before sending the password in other requests in
        // this package.
        mArrayMap.put("password", AES.encrypt(pwd));
        mArrayMap.put("sign", "sign");
        mArrayMap.put("phone", phone);
        RxHttpUtils.createApi(ApiService.class).changePassword(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object t) {
                        handleResetResult((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleResetResult(SimpleResponse response){
                        // The raw SimpleResponse is passed on, so the view decides what counts as
                        // success.
                        mView.showResetResult(response);
                    }
                });
    }
}
