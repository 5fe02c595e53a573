/*
 * Registers a new account and requests the registration SMS code, passing each result to the
 * register view. regist fills the inherited shared map with the phone, a derived display name, the
 * AES-encrypted password and the SMS code, then signs and posts it. sendRegisterSms builds a fresh
 * token map with the fixed sysTypeRegister type. Both calls run under the inherited progress
 * dialog.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.support.v4.util.ArrayMap;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.util.AES;
import com.lornelor.entity.user.URegisterData;

public class UserRegistPresenter extends BasePresenter<ViewContracts.IUserRegisteView> {

    public void regist(String phone, String pwd, String smsCode) {
        // Cleared first because mArrayMap is shared presenter state; stale keys from earlier calls
        // would otherwise be sent.
        mArrayMap.clear();
        mArrayMap.put("loginName", phone);
        // The display name is 用户 plus the phone from index 7 on, so 12345678901 gives 用户8901. A
        // phone shorter than 7 characters throws StringIndexOutOfBoundsException, and one of
        // exactly 7 characters gives only the prefix.
        mArrayMap.put("userName", "用户" + phone.substring(7));
        mArrayMap.put("password", AES.encrypt(pwd));
        mArrayMap.put("smsVerifyCode", smsCode);
        mArrayMap.put("module", "app");
        Apis.INSTANCE.addSign(mArrayMap);
        RxHttpUtils.createApi(ApiService.class).register(mArrayMap)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new DataObserverX() {
                    @Override
                    protected void onSuccess(Object o) {
                        // Success is cast to URegisterData; any other type throws
                        // ClassCastException.
                        showRegisterResult((URegisterData) o);
                    }

                    @Override
                    protected String setTag() {
                        return UserRegistPresenter.this.getSimpleName();
                    }

                    @Override
                    protected boolean isHideToast() {
                        return false;
                    }

                    @Override
                    protected void onError(int resultCode, String message) {
                        mView.showError(resultCode, message);
                    }

                    protected void showRegisterResult(URegisterData bean) {
                        mView.showRegisterResult(bean);
                    }
                });
    }

    public void sendRegisterSms(String phone) {
        ArrayMap<String, String> map = new ArrayMap<>();
        Apis.INSTANCE.addToken(map);
        map.put("smsType", "sysTypeRegister");
        map.put("mobile", phone);
        RxHttpUtils.createApi(ApiService.class)
                .sendSmsCode(map)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new CommonObserver() {

                    @Override
                    protected String setTag() {
                        // Tags this request with the class's simple name, while regist's observer
                        // takes its tag from the presenter's getSimpleName().
                        return UserRegistPresenter.class.getSimpleName();
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        showSmsResult((SimpleResponse) o);
                    }

                    @Override
                    protected void onError(int resultCode, String message) {

                    }

                    protected void showSmsResult(SimpleResponse bean) {
                        mView.showSmsResult(bean);
                    }
                });
    }
}
