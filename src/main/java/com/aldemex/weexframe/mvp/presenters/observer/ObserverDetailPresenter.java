/*
 * Handles the detail screen of one subscription account: loading its details, following it,
 * changing its push setting and deleting a user. The three write actions go through ApiModel with
 * the inherited progress indicator and get back raw strings, each routed to its own view callback.
 * The detail load builds its request on the shared inherited mArrayMap. Any error goes to
 * showError. ApiModel is created in onCreatePresenter, which must run before any ApiModel action.
 */
package com.aldemex.weexframe.mvp.presenters.observer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.observer.SubscribleDetailsBean;

public class ObserverDetailPresenter extends BasePresenter<ViewContracts.ISubscribleDetails> {


    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle extras) {
        super.onCreatePresenter(extras);
        apiModel = new ApiModel();
    }

    /**
     * The string result goes straight to showDeleteResult with no parsing.
     */
    public void removeUser(@NonNull String observerId) {
        apiModel.deleteUser(observerId, mProgressFlower, new StringObserver() {
            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            @Override
            protected void onSuccess(String s) {
                mView.showDeleteResult(s);
            }
        });
    }

    public void saveSubscription(String subscriptionId) {
        apiModel.saveUserSubscrible(subscriptionId, mProgressFlower, new StringObserver() {
            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            @Override
            protected void onSuccess(String s) {
                mView.showFollowResult(s);
            }
        });
    }

    /**
     * The push value is passed through as given, and its success result is reported through
     * showUnfollowResult.
     */
    public void updateSubscriptionPush(String subscriptionId, String push) {
        apiModel.setSubscriptionPush(subscriptionId, push, mProgressFlower, new StringObserver() {
            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            @Override
            protected void onSuccess(String s) {
                mView.showUnfollowResult(s);
            }
        });
    }

    public void loadSubscriptionDetail(String appId, String subscriptionId) {
        // mArrayMap is shared presenter state, so it is cleared first and keys left over from an
        // earlier request are not sent again. The common parameters are added after the three
        // explicit keys.
        mArrayMap.clear();
        mArrayMap.put("subscriptionID", subscriptionId);
        mArrayMap.put("appID", appId);
        mArrayMap.put("userID", MMKVHelper.getUserId());
        Apis.INSTANCE.addCommonParams(mArrayMap);
        RxHttpUtils.createApi(IMApiService.class)
                .findOfficialAccountDetail(mArrayMap)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The success data is cast to SubscribleDetailsBean and shown unchanged.
                        handleDetails((SubscribleDetailsBean) data);
                    }

                    @Override
                    protected void onError(int code, String e) {
                        mView.showError(code, e);
                    }

                    protected void handleDetails(SubscribleDetailsBean bean) {
                        mView.showDetails(bean);
                    }
                });

    }

}
