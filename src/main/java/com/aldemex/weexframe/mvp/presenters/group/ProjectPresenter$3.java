package com.aldemex.weexframe.mvp.presenters.group;

import com.jx.library.observer.StringObserver;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * Observer for string results that routes errors and messages to the presenter's view while it is
 * attached.
 */
class ProjectPresenter$3 extends StringObserver {
    ProjectPresenter presenter;

    @Override
    protected String setTag() {
        return presenter.getSimpleName();
    }

    @Override
    protected void onError(int code, String msg) {
        // Skipped when the view is detached, so late responses do not reach a gone view.
        if (presenter.isAttachView()) {
            ((ViewContracts.IProjectsVeiw) presenter.mView).showError(code, msg);
        }
    }

    @Override
    protected void onSuccess(String message) {
        // The message is shown raw, without parsing, and only while the view is attached.
        if (presenter.isAttachView()) {
            ((ViewContracts.IProjectsVeiw) presenter.mView).showMessage(message);
        }
    }
}
