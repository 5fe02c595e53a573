/*
 * Logs the user out through ApiModel and passes the server reply, or the error, to the Me screen
 * view.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jx.library.bean.BaseData;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;

public class MePresenter extends BasePresenter<ViewContracts.IMeFragView> {
    /**
     * Created in onCreatePresenter, so logout must not be called before the presenter has been
     * created.
     */
    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        apiModel = new ApiModel();
    }

    public void logout(String token) {
        apiModel.userLogout(token, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object t) {
                // The whole BaseData reply is forwarded to showUserData without checking its
                // result code.
                handleData((BaseData) t);
            }

            @Override
            protected void onError(int code, String errorMsg) {
                mView.showError(code, errorMsg);
            }

            protected void handleData(BaseData danger) {
                mView.showUserData(danger);
            }
        });
    }
}
