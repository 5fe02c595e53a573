/*
 * Fetches the menu of one subscription account and shows it on the helper view. onCreatePresenter
 * creates the ApiModel that loadSubscriptionMenus delegates to, so it must run before menus are
 * requested. Success data is cast to SubscribleMenusBean and shown, and errors go to showError.
 */
package com.aldemex.weexframe.mvp.presenters.observer;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.observer.SubscribleMenusBean;

public class JxHelperPresenter extends BasePresenter<ViewContracts.IJxHelperView> {


    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle extras) {
        super.onCreatePresenter(extras);
        apiModel = new ApiModel();
    }

    public void loadSubscriptionMenus(String observerId) {
        apiModel.getSubscriptionMenu(observerId, new CommonObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleMenus((SubscribleMenusBean) data);
            }

            @Override
            protected void onError(int code, String e) {
                mView.showError(code, e);
            }

            protected void handleMenus(SubscribleMenusBean bean) {
                mView.showMenus(bean);
            }
        });
    }
}
