/*
 * Handles group member changes and loads group information for the member view. Member changes go
 * through ApiModel with a freshly built map, while group info is requested directly from the IM
 * service using the presenter's inherited mArrayMap. Both report failures with showError;
 * successful results go to different view methods depending on the call and, for member changes,
 * on the operation.
 */
package com.aldemex.weexframe.mvp.presenters.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.im.IMBaseBean;

public class GMemberPresenter extends BasePresenter<ViewContracts.IGroupMemberView> {

    /**
     * Created in onCreatePresenter; updateGroupMembers needs it, loadGroupInfo does not.
     */
    ApiModel apiModel;

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        apiModel = new ApiModel();
    }

    /**
     * 群成员操作
     *
     * @param groupId
     * @param operation
     * @param userIds
     */
    public void updateGroupMembers(String groupId, final String operation, String userIds) {

        // A new map per call keeps these parameters apart from mArrayMap, which loadGroupInfo
        // clears and refills.
        ArrayMap<String, String> paramMaps = new ArrayMap<String, String>();
        Apis.INSTANCE.addCommonParams(paramMaps);
        paramMaps.put("groupID", groupId);
        paramMaps.put("operation", operation);
        paramMaps.put("list", userIds);

        apiModel.kikOutMemeber(paramMaps, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The result arrives as Object through the raw CommonObserver and is cast to
                // IMBaseBean before being routed.
                handleMemberResult((IMBaseBean) o);
            }

            @Override
            protected void onError(int code, String msg) {
                mView.showError(code, msg);
            }

            protected void handleMemberResult(IMBaseBean bean) {
                // An operation of sub shows the member list; any other value goes to
                // showMemberUpdate. operation is declared final so this anonymous observer can
                // read it.
                if (operation.equals("sub")) {
                    mView.showMember(bean);
                } else {
                    //踢人或删除
                    mView.showMemberUpdate(bean);
                }
            }
        });
    }

    /**
     * 加载群组信息，包含群成员
     *
     * @param groupId
     */
    public void loadGroupInfo(String groupId) {
        mArrayMap.clear();
        Apis.INSTANCE.addCommonParams(mArrayMap);
        mArrayMap.put("groupID", groupId);
        // The current user id is read from the default MMKV store, empty if none is saved, and
        // replaces any userID set by the common parameters.
        mArrayMap.put("userID", MMKV.defaultMMKV().decodeString("userId", ""));

        RxHttpUtils.createApi(IMApiService.class)
                .getGroupInfo(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The group info arrives as a raw string and is handed to the view
                        // unparsed.
                        handleGroupInfo((String) o);
                    }

                    @Override
                    protected String setTag() {
                        // Uses the presenter's simple name as this observer's tag.
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        mView.showError(code, msg);
                    }

                    protected void handleGroupInfo(String result) {
                        mView.showMessage(result);
                    }

                });
    }
}
