package com.aldemex.weexframe.mvp.presenters.user;

import com.jx.library.observer.DataObserverX;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.AldemexUserLoginEntity;

/**
 * Observer that forwards a user login entity or an error code and message to the bound login view.
 */
class UserLoginPresenter$1 extends DataObserverX {
    UserLoginPresenter presenter;

    UserLoginPresenter$1(UserLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(Object bean) {
        // The cast assumes the stream emits AldemexUserLoginEntity. Any other type throws
        // ClassCastException.
        AldemexUserLoginEntity ulBean = (AldemexUserLoginEntity) bean;
        this.showLoginEntity(ulBean);
    }

    @Override
    protected void onError(int resultCode, String message) {
        ((ViewContracts.IUserLoginView) this.presenter.mView).showError(resultCode, message);
    }

    protected void showLoginEntity(AldemexUserLoginEntity bean) {
        ((ViewContracts.IUserLoginView) this.presenter.mView).showLoginResult(bean);
    }
}
