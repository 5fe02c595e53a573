/*
 * Handles the join-company screen. searchCompany sends a signed query built from the stored token,
 * user id and a name keyword, and shows the matching enterprise. joinEnterprise posts a join
 * request and then either broadcasts token expiry over RxBus or passes the result to the view.
 * Both methods clear and refill the shared mArrayMap.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import com.blankj.rxbus.RxBus;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.EnterpriceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class JoinCompanyPresenter extends BasePresenter<ViewContracts.IJoinCompany> {

    /**
     * The map is cleared once here and filled inside switchMap, so the keyword is sent along with
     * the credentials read at request time.
     */
    public void searchCompany(String nameKey) {
        mArrayMap.clear();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                try {
                    emitter.onNext(nameKey);
                    emitter.onComplete();
                }catch (Exception err){
                    emitter.onError(err);
                }
            }
        })
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(str -> {
                    // Token and user id are read from MMKV at request time. They therefore reflect
                    // whatever the last successful login in CLoginBPhonePresenter saved.
                    mArrayMap.put("token", MMKVHelper.getToken());
                    mArrayMap.put("name", str);
                    mArrayMap.put("userId", MMKVHelper.getUserId());
                    Apis.INSTANCE.addSign(mArrayMap);
                    Observable<com.jx.library.bean.BaseData<EnterpriceBean>> observable = RxHttpUtils.createApi(ApiService.class).listEnterprises(mArrayMap)
                            .compose(Transformer.switchSchedulers());
                    return observable == null ? null : observable;
                })
                .retry(3)
                .subscribe(new DataObserverX<EnterpriceBean>(){

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onSuccess(EnterpriceBean bean) {
                        handleEnterprise(bean);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleEnterprise(EnterpriceBean data){
                        // A null enterprise is ignored, so the view is not updated and no error is
                        // shown.
                        if (data != null) {
                            mView.showEnterprise(data);
                        }
                    }
                });
    }

    /**
     * type and id are sent unchanged. sign is a fixed literal and is not computed by addSign.
     */
    public void joinEnterprise(String type, String id) {
        mArrayMap.clear();
        mArrayMap.put("token", MMKVHelper.getToken());
        mArrayMap.put("sign", "sign");
        mArrayMap.put("type", type);
        mArrayMap.put("enterpriseId", id);

        RxHttpUtils.createApi(ApiService.class).saveEnterprise(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object t) {
                        handleSimpleResult((SimpleResponse)t);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code, errorMsg);
                    }

                    protected void handleSimpleResult(SimpleResponse data){
                        // 600006 表示 token 过期，通过 RxBus 广播
                        if (data.getResultCode() == 600006) {
                            // Posts an empty string under the "TOKEN_EXPIRED" tag for RxBus
                            // subscribers. In this case showSimpleResult is not called.
                            RxBus.getDefault().post("", "TOKEN_EXPIRED");
                        }else {
                            mView.showSimpleResult(data);
                        }
                    }
                });
    }
}
