package com.aldemex.weexframe.mvp.presenters.user;

import com.jx.library.observer.CommonObserver;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.ULoginBean;

/**
 * Observer for a raw ULoginBean. It passes the bean to showLoginBean without checking its result
 * code, and sends errors to showError.
 */
class UserLoginPresenter$3 extends CommonObserver {
    UserLoginPresenter presenter;

    UserLoginPresenter$3(UserLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(Object bean) {
        // The cast assumes the stream emits ULoginBean.
        ULoginBean lBean = (ULoginBean) bean;
        this.showLoginBean(lBean);
    }

    @Override
    protected void onError(int resultCode, String message) {
        ((ViewContracts.IUserLoginView) this.presenter.mView).showError(resultCode, message);
    }

    protected void showLoginBean(ULoginBean lBean) {
        ((ViewContracts.IUserLoginView) this.presenter.mView).showLoginBean(lBean);
    }
}
