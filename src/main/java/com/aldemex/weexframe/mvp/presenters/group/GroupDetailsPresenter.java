/*
 * Drives the group details screen: loading group info, changing group settings, quitting or
 * dissolving a group, and fetching the group QR code. Each method calls the IM service directly
 * through RxHttpUtils, routes errors to showError and sends results to a dedicated view method.
 * Only loadGroupDetail builds its own parameters, in the inherited mArrayMap; the other three send
 * a map the caller has prepared. loadGroupDetail and modifyGroup show the progress dialog, while
 * the settings and QR code calls run without it.
 */
package com.aldemex.weexframe.mvp.presenters.group;

import android.support.v4.util.ArrayMap;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.group.QRCodeResultBean;

public class GroupDetailsPresenter extends BasePresenter<ViewContracts.IGroupDetails> {
    /**
     * 加载群信息
     *
     * @param groupId
     */
    public void loadGroupDetail(String groupId) {
        // Clearing first drops keys left by an earlier call on this presenter before the common
        // parameters go in.
        mArrayMap.clear();
        Apis.INSTANCE.addCommonParams(mArrayMap);
        mArrayMap.put("groupID", groupId);
        // The user id is read from the default MMKV store, empty if none is saved, and is put
        // after the common parameters so it replaces any userID they set.
        mArrayMap.put("userID", MMKV.defaultMMKV().decodeString("userId", ""));

        RxHttpUtils.createApi(IMApiService.class)
                .getGroupInfo(mArrayMap)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The group detail is a raw string and reaches the view unparsed.
                        handleGroupDetail((String) o);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        mView.showError(code, msg);
                    }


                    protected void handleGroupDetail(String result) {
                        mView.showMessage(result);
                    }
                });
    }

    /**
     * 修改群信息
     *
     * @param argMaps
     */
    public void loadGroupSettings(ArrayMap<String, String> argMaps) {
        // argMaps goes to modifyGroupInfo as is, so it must already hold the common parameters and
        // the fields to change.
        RxHttpUtils.createApi(IMApiService.class)
                .modifyGroupInfo(argMaps)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        mView.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(String message) {
                        // A successful change is reported through showJoinResult with the server's
                        // message.
                        mView.showJoinResult(message);
                    }
                });
    }

    /**
     * 群修改 退出群或解散群
     *
     * @param argsMaps
     */
    public void modifyGroup(ArrayMap<String, String> argsMaps) {
        // argsMaps is sent to dissolveGroup unchanged, so the caller's map decides the contents of
        // the request.
        RxHttpUtils.createApi(IMApiService.class)
                .dissolveGroup(argsMaps)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new StringObserver() {
                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        mView.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(String message) {
                        // Both quitting and dissolving report back through showQuitResult.
                        mView.showQuitResult(message);
                    }
                });
    }

    /**
     * 获取二维码
     *
     * @param mapParams
     */
    public void loadQrCode(ArrayMap<String, String> mapParams) {
        // Runs without a progress dialog, unlike loadGroupDetail and modifyGroup.
        RxHttpUtils.createApi(IMApiService.class).getGroupQRCode(mapParams)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The result is cast to QRCodeResultBean before it reaches the view.
                        handleQrCode((QRCodeResultBean) o);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        mView.showError(code, msg);
                    }

                    protected void handleQrCode(QRCodeResultBean resultBean) {
                        mView.showQrCode(resultBean);
                    }
                });
    }

}
