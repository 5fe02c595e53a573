/*
 * Loads projects, project stages and stage participants for the projects view through ApiModel.
 * Each request builds a parameter map carrying the current token and hands the result, cast to the
 * expected entity, to a matching view method. The office-auth and participant callbacks check
 * isAttachView first, so a view detached before the response arrives is not touched. Two static
 * observer classes hold a presenter reference and forward project lists, messages and errors to
 * the same view in that same guarded way.
 */
package com.aldemex.weexframe.mvp.presenters.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;

public class ProjectPresenter extends BasePresenter<ViewContracts.IProjectsVeiw> {

    /**
     * Created in onCreatePresenter; all three load methods call through it.
     */
    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        apiModel = new ApiModel();
    }

    /**
     * 加载项目列表
     *
     * @param userToken
     * @param cuntsStr
     * @param currentProjectId
     */
    public void loadOfficeAuthList(String userToken, String cuntsStr, String currentProjectId) {
        // An Object-valued map is needed because listType holds an array, not a string.
        ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
        arrayMap.put("token", MMKVHelper.getToken());
        // Sent as a String array split on commas: "1,2,5" becomes ["1","2","5"], and a string
        // without commas becomes a one-element array. cuntsStr must not be null.
        arrayMap.put("listType", cuntsStr.split(","));
        apiModel.officeAuthList(arrayMap, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object o) {
                handleProjects((ProjectsExItem) o);
            }

            @Override
            protected String setTag() {
                return getSimpleName();
            }

            @Override
            protected void onError(int code, String msg) {
                // Skips the view once it has detached, so a late response does nothing.
                if (isAttachView()) {
                    mView.showError(code, msg);
                }
            }

            protected void handleProjects(ProjectsExItem result) {
                if (isAttachView()) {
                    mView.showProject(result);
                }
            }
        });
    }

    /**
     * 加载项目阶段列表
     *
     * @param userToken
     * @param cuntsStr
     * @param currentProjectId
     */
    public void loadStages(String userToken, String cuntsStr, String currentProjectId) {
        // Uses the inherited mArrayMap, cleared first; addToken adds the token, the caller's
        // values go under id, type and relation, and allData is fixed at 2.
        mArrayMap.clear();
        Apis.INSTANCE.addToken(mArrayMap);
        mArrayMap.put("id", userToken);
        mArrayMap.put("type", cuntsStr);
        mArrayMap.put("relation", currentProjectId);
        mArrayMap.put("allData", "2");

        apiModel.getStagesList(mArrayMap, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The result is cast to StagesExItem before it reaches the view.
                handleStage((StagesExItem) o);
            }

            @Override
            protected void onError(int code, String msg) {
                mView.showError(code, msg);
            }


            protected void handleStage(StagesExItem item) {
                mView.showStage(item);
            }
        });
    }

    /**
     * 加加载当前项目阶段参与人
     *
     * @param projectItemOfficeId
     */
    public void loadProjectUsers(String projectItemOfficeId) {
        mArrayMap.clear();
        mArrayMap.put("token", MMKVHelper.getToken());
        mArrayMap.put("projectItemOfficeId", projectItemOfficeId);
        // addSign is called after the token and office id are already in the map.
        Apis.INSTANCE.addSign(mArrayMap);
        apiModel.getProjectUserList(mArrayMap, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object o) {
                handleEmployee((EmployeeExItem) o);
            }

            @Override
            protected void onError(int code, String msg) {
                if (isAttachView()) {
                    mView.showError(code, msg);
                }
            }

            @Override
            protected String setTag() {
                return getSimpleName();
            }

            protected void handleEmployee(EmployeeExItem item) {
                // A null item is ignored, as is any result that arrives after the view detaches.
                if (item != null && isAttachView()) {
                    mView.showEmployee(item);
                }
            }
        });
    }

    /**
     * Forwards a ProjectsExItem to showProject and errors to showError, each only while the
     * presenter's view is attached. presenter must be assigned before the first callback, because
     * every callback dereferences it.
     */
    static class ProjectListObserver extends CommonObserver {
        ProjectPresenter presenter;

        @Override
        protected void onSuccess(Object o) {
            showProjectList((ProjectsExItem) o);
        }

        @Override
        protected String setTag() {
            // Uses the presenter's simple name as this observer's tag.
            return presenter.getSimpleName();
        }

        @Override
        protected void onError(int code, String msg) {
            // mView is cast to the projects view type to reach showError.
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

    /**
     * Same pattern for plain string responses, which go to showMessage; presenter must be assigned
     * before any callback.
     */
    static class MessageObserver extends StringObserver {
        ProjectPresenter presenter;

        @Override
        protected String setTag() {
            return presenter.getSimpleName();
        }

        @Override
        protected void onError(int code, String msg) {
            if (presenter.isAttachView()) {
                ((ViewContracts.IProjectsVeiw) presenter.mView).showError(code, msg);
            }
        }

        @Override
        protected void onSuccess(String message) {
            if (presenter.isAttachView()) {
                ((ViewContracts.IProjectsVeiw) presenter.mView).showMessage(message);
            }
        }
    }
}
