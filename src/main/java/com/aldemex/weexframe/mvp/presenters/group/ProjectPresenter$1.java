package com.aldemex.weexframe.mvp.presenters.group;

import com.jx.library.observer.CommonObserver;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * Observer that sends a project list result to the presenter's view, but only while that view is
 * attached.
 */
class ProjectPresenter$1 extends CommonObserver {
    ProjectPresenter presenter;

    @Override
    protected void onSuccess(Object o) {
        // The result must be a ProjectsExItem. Any other type throws ClassCastException here.
        showProjectList((ProjectsExItem) o);
    }

    @Override
    protected String setTag() {
        return presenter.getSimpleName();
    }

    @Override
    protected void onError(int code, String msg) {
        // Errors that arrive after the view has detached are dropped.
        if (presenter.isAttachView()) {
            ((ViewContracts.IProjectsVeiw) presenter.mView).showError(code, msg);
        }
    }

    protected void showProjectList(ProjectsExItem results) {
        if (presenter.isAttachView()) {
            ((ViewContracts.IProjectsVeiw) presenter.mView).showProject(results);
        }
    }
}
