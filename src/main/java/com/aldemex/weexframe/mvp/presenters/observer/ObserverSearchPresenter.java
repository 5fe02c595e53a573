/*
 * Searches subscription accounts by name, loads a default list, and subscribes the current user,
 * all for the search view. searchSubscriptions passes the typed key through a 200 ms main-thread
 * debounce and then switchMaps to the search request, with the key sent as subscriptionName.
 * loadDefaultSubscriptions builds its request on the shared inherited mArrayMap. subscribe3 posts
 * a '#'-joined subscriber descriptor built from the locally stored user record, with a progress
 * indicator. Every error goes to showError.
 */
package com.aldemex.weexframe.mvp.presenters.observer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ObserverSearchPresenter extends BasePresenter<ViewContracts.ISubscribleSearch> {

    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle extras) {
        super.onCreatePresenter(extras);
        apiModel = new ApiModel();
    }

    public void searchSubscriptions(String belongTo, String userId, String inputKey) {

        // This is a raw ArrayMap local to the call. The app ID is always "001", and the user ID is
        // taken from the argument.
        ArrayMap map = new ArrayMap();
        map.put("belongTo", belongTo);
        map.put("userID", userId);
        map.put("appID", "001");
        // Each call builds its own chain over a single emitted key, so debounce and switchMap act
        // only within that call.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(inputKey);
            emitter.onComplete();
        }).debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(key -> {
                    // This uses the captured inputKey, which is the same value that was emitted as
                    // key.
                    map.put("subscriptionName", inputKey);
                    Observable observable = RxHttpUtils.createApi(IMApiService.class)
                            .findSubscriptionInfoList(map)
                            .compose(Transformer.switchSchedulers());
                    return observable == null ? null : observable;
                }).subscribe(new CommonObserver() {
            @Override
            protected void onSuccess(Object data) {
                // The success data is cast to SearchSubscribleResultBean and shown unchanged.
                handleSearchResult((SearchSubscribleResultBean) data);
            }

            @Override
            protected String setTag() {
                return ObserverSearchPresenter.this.getSimpleName();
            }

            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            protected void handleSearchResult(SearchSubscribleResultBean bean) {
                mView.showSearchResult(bean);
            }
        });
    }

    public void loadDefaultSubscriptions(String belongTo, String userId) {
        // The shared mArrayMap is cleared so that keys from an earlier request are not sent again.
        // The request carries belongTo "123" and the given user ID.
        mArrayMap.clear();
        mArrayMap.put("belongTo", "123");
        mArrayMap.put("userID", userId);
        RxHttpUtils.createApi(IMApiService.class)
                .findSevenDayMostList(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSubscriptionInfo((SubscribleInfoBean) data);
                    }

                    @Override
                    protected String setTag() {
                        return ObserverSearchPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String e) {
                        mView.showError(code, e);
                    }

                    protected void handleSubscriptionInfo(SubscribleInfoBean bean) {
                        mView.showInfo(bean);
                    }
                });

    }

    public void subscribe3(String subscriptionId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(map);
        // The common userID is dropped, so the subscriber is identified only through the "user"
        // descriptor.
        map.remove("userID");
        map.put("subscriptionID", subscriptionId);
        // Subscriber descriptor: userId#userName#3#userIcon
        StringBuffer stringBuffer = new StringBuffer();
        String userId = MMKV.defaultMMKV().getString("userId", "");
        // A record for this user ID and app ID "001" must exist, because its getters are called
        // directly.
        AldemexIMUserEntity user = DbUtils.findUser(userId, "001");
        // For example, user "u1" named "Ann" with icon "a.png" gives "u1#Ann#3#a.png". The icon is
        // appended exactly as the record returns it.
        stringBuffer.append(userId)
                .append("#")
                .append(user.getUserName())
                .append("#")
                .append("3")
                .append("#")
                .append(user.getUserIcon());
        map.put("user", stringBuffer.toString());
        RxHttpUtils.createApi(IMApiService.class)
                .saveUser(map)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new StringObserver() {
                    @Override
                    protected String setTag() {
                        return ObserverSearchPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String e) {
                        mView.showError(code, e);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        mView.showSubscribeResult(s);
                    }
                });
    }

}
