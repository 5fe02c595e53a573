/*
 * Asks the backend to change a group's administrators through ApiModel and reports the outcome to
 * the group-manager view. The model is created in onCreatePresenter, so setGroupAdmin may only be
 * called after that callback; the server's message or error code goes to the view unchanged.
 */
package com.aldemex.weexframe.mvp.presenters.group;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;

public class GManagerSetPresenter extends BasePresenter<ViewContracts.IGroupManagerSet> {
    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        apiModel = new ApiModel();
    }

    /**
     * 管理员设置
     *
     * @param groupId
     * @param operation
     * @param userIds
     */
    public void setGroupAdmin(String groupId, String operation, String userIds) {
        // mProgressFlower is handed on so the dialog follows this request's lifetime.
        apiModel.setGroupAdministrator(groupId, operation, userIds, mProgressFlower, new StringObserver() {
            @Override
            protected void onError(int code, String msg) {
                mView.showError(code, msg);
            }

            @Override
            protected void onSuccess(String message) {
                mView.showManagerResult(message);
            }
        });
    }
}
