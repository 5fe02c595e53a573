package com.aldemex.weexframe.mvp.presenters.user;

import com.lornelor.entity.user.ULoginBean;

import io.reactivex.functions.Predicate;

/**
 * Predicate that defers to isLoginOk, so only login beans with resultCode 200 pass.
 */
final class UserLoginPresenter$$Lambda$0 implements Predicate {

    private UserLoginPresenter presenter;

    @Override()
    public boolean test (Object value)throws Exception {
        return presenter.isLoginOk((ULoginBean)value);
    }


}
