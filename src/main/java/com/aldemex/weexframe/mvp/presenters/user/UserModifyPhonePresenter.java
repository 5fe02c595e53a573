/*
 * Sends an SMS code to a new number and submits a phone-number change for the signed-in user. Both
 * requests build a fresh map carrying the token from Apis.addToken and run under the inherited
 * progress dialog. sendSmsCode goes through the ApiModel created in onCreatePresenter, while
 * changePhone calls ApiService directly. Results reach the IUserModifyPhone view.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;

public class UserModifyPhonePresenter extends BasePresenter<ViewContracts.IUserModifyPhone> {

    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // apiModel is assigned only here, so calling sendSmsCode before onCreatePresenter throws
        // NullPointerException.
        apiModel = new ApiModel();
    }

    public void sendSmsCode(String newPhone, String type) {
        // Uses a local map rather than the inherited mArrayMap, so this request shares no keys
        // with other calls.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        Apis.INSTANCE.addToken(arrayMap);
        arrayMap.put("smsType", type);
        arrayMap.put("mobile", newPhone);
        apiModel.smsSend(arrayMap, new CommonObserver() {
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
        }, mProgressFlower);
    }

    /**
     * beforeTele is sent as telePhoneCode and beforeCode as smsCode. A success is cast to
     * SimpleResponse and shown, and a failure goes to showError.
     */
    public void changePhone(String newPhone, String beforeTele, String beforeCode) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        Apis.INSTANCE.addToken(arrayMap);
        arrayMap.put("newPhone", newPhone);
        arrayMap.put("telePhoneCode", beforeTele);
        arrayMap.put("smsCode", beforeCode);
        RxHttpUtils.createApi(ApiService.class)
                .changePhone(arrayMap)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        showModifyResult((SimpleResponse) o);
                    }

                    @Override
                    protected void onError(int resultCode, String message) {
                        mView.showError(resultCode, message);
                    }

                    protected void showModifyResult(SimpleResponse bean) {
                        mView.showModifyResult(bean);
                    }
                });
    }
}
