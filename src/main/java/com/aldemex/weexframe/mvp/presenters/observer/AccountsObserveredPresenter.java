/*
 * Loads and adds subscriptions for the current user on the subscription-account view.
 * loadSubscriptions requests the list using only the common parameters. It shows a "success" bean,
 * reports any other result text as error -1, and on a request error reports the error and then
 * falls back to subscriptions cached in the local database. subscribe2 builds a '#'-joined
 * subscriber descriptor from the locally stored user record and posts it with the subscription ID
 * while a progress indicator shows. loadUserSubscriptions delegates to ApiModel, which
 * onCreatePresenter creates, so the presenter must be created before that call.
 */
package com.aldemex.weexframe.mvp.presenters.observer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.ObserverDBUtils;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleInfoBean;

import java.util.List;

public class AccountsObserveredPresenter extends BasePresenter<ViewContracts.IAccountSubscribe> {


    /**
     * Null until onCreatePresenter runs; only loadUserSubscriptions uses it.
     */
    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle bundle) {
        super.onCreatePresenter(bundle);
        apiModel = new ApiModel();
    }

    public void loadSubscriptions() {

        ArrayMap<String, String> map = new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(map);
        RxHttpUtils.createApi(IMApiService.class)
                .findSubscriptionList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleSubscriptionInfo((SubscribleInfoBean) data);
                    }

                    @Override
                    protected String setTag() {
                        return AccountsObserveredPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String e) {
                        // On a request error the view gets showError first, then showSubscribeInfo
                        // with cached data if any exists.
                        mView.showError(code, e);
                        showLocalSubscriptions();
                    }

                    protected void handleSubscriptionInfo(SubscribleInfoBean bean) {
                        // A null bean shows nothing. A result other than "success" reaches the
                        // view as an error with code -1, and the result text is the message.
                        if (bean != null) {
                            if (bean.getResult().equals("success")) {
                                mView.showSubscribeInfo(bean);
                            } else {
                                mView.showError(-1, bean.getResult());
                            }
                        }

                    }
                });

    }

    // Falls back to the subscriptions cached in the local database
    private void showLocalSubscriptions() {
        // Cached entries are looked up by MMKVHelper.getUserId(). A null or empty list leaves the
        // view with only the error; for example, three cached entries produce a bean with total 3
        // and those three as data.
        List<ObserverInfoEntity> infos = ObserverDBUtils.getObserversByUser(MMKVHelper.getUserId());
        if (infos != null && !infos.isEmpty()) {
            SubscribleInfoBean bean = new SubscribleInfoBean();
            bean.setTotal(infos.size());
            bean.setData(infos);
            mView.showSubscribeInfo(bean);
        }
    }

    public void subscribe2(String subscriptionId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(map);
        // The common userID is dropped here, so the subscriber is identified only through the
        // "user" field built below.
        map.remove("userID");
        map.put("subscriptionID", subscriptionId);
        // Subscriber descriptor: userId#userName#3#userIcon
        StringBuffer stringBuffer = new StringBuffer();
        // The user ID comes from the default MMKV store, with "" as the fallback. DbUtils.findUser
        // with app ID "001" must return a record, because its getters are called directly.
        String userId = MMKV.defaultMMKV().getString("userId", "");
        AldemexIMUserEntity user = DbUtils.findUser(userId, "001");
        // For example, user "u1" named "Ann" with no icon gives "u1#Ann#3# ". A blank icon becomes
        // a single space, so the descriptor still has four segments.
        stringBuffer.append(userId)
                .append("#")
                .append(user.getUserName())
                .append("#")
                .append("3")
                .append("#")
                .append(TextUtils.isEmpty(user.getUserIcon()) ? " " : user.getUserIcon());
        map.put("user", stringBuffer.toString());
        RxHttpUtils.createApi(IMApiService.class)
                .saveUser(map)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new StringObserver() {
                    @Override
                    protected String setTag() {
                        return AccountsObserveredPresenter.this.getSimpleName();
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

    public void loadUserSubscriptions(String userId) {
        // The success data is cast to SubscribleCanBeUsedBean and handed to the view unchanged.
        // Unlike loadSubscriptions, there is no local fallback on error.
        apiModel.findUserSubscriptionList(userId, new CommonObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleUsableSubscribes((SubscribleCanBeUsedBean) data);
            }

            @Override
            protected String setTag() {
                return AccountsObserveredPresenter.this.getSimpleName();
            }

            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            protected void handleUsableSubscribes(SubscribleCanBeUsedBean bean) {
                mView.showUsableSubscribes(bean);
            }
        });
    }

}
