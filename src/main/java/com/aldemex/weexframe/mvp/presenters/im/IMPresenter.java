/*
 * Loads IM-related data from HTTP endpoints and hands each result to the attached IM view. Each
 * method builds its own request, switches schedulers through Transformer, and subscribes with an
 * observer whose success callback casts the result to the expected bean type. loadImServer yields
 * the host and port used to log in to the socket server, and loadGroupList and loadSubscribeInfo
 * pass the group and subscription lists to the view. loadUserDetails stores the fetched user
 * record locally instead of showing it, while reportIMLog and loadServerConfig only log or forward
 * a raw string.
 */
package com.aldemex.weexframe.mvp.presenters.im;

import android.support.v4.util.ArrayMap;

import com.blankj.utilcode.util.LogUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.bean.BaseData;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.jx.library.observer.StringObserver;
import com.jx.library.utils.ToastUtils;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.IMMessageHandler;
import com.lornelor.entity.group.MineGroupListBean;
import com.lornelor.entity.im.IMServerBean;
import com.lornelor.entity.observer.SubscribleInfoBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;

public class IMPresenter extends BasePresenter<ViewContracts.IIMServer> {
    public void loadImServer(String userID){
        ArrayMap<String,String > arrayMap=new ArrayMap<>();
        // The common parameters go in first, then userID, so the caller's userID replaces any
        // userID key already in the common set.
        Apis.INSTANCE.addCommonParams(arrayMap);
        arrayMap.put("userID",userID);
        RxHttpUtils.createApi(IMApiService.class)
                .getIMServerInfo(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object object) {
                        handleServerInfo((IMServerBean)object);
                    }

                    @Override
                    protected String setTag() {
                        return IMPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        mView.showLoadError(code, message);
                    }

                    protected void handleServerInfo(IMServerBean bean) {
                        // A reply with result "YES" gives the view a host and port for logging in
                        // to the IM server. A bean with a result and IP but any other result
                        // reaches neither view callback. A null bean, or one missing its result or
                        // IP, is reported as error 500.
                        if(bean!=null&&bean.getResult()!=null&&bean.getIp()!=null){
                           if(bean!=null){
                               if (bean.getResult().equals("YES")) {
                                   //获取服务器
                                   String host = bean.getIp();
                                   //获取端口号
                                   int port = bean.getPort();
                                   //登录IM服务器
                                   mView.showMessageWithCode(host, port);;
                                   return;
                               }
                           }
                        }else{
                            //服务器数据异常
                            mView.showError(500, "服务器数据异常！");
                        }
                    }
                });
    }

    /**
     * Only the common parameters are sent, and the group list bean goes to the view as received,
     * with no result check, unlike loadSubscribeInfo.
     */
    public void loadGroupList() {
        ArrayMap<String,String> arrayMap=new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(arrayMap);
        RxHttpUtils.createApi(IMApiService.class)
                .getUserGroupInfo(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object object) {
                        handleGroupList((MineGroupListBean)object);
                    }

                    @Override
                    protected String setTag() {
                        return IMPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        mView.showError(code, message);
                    }

                    protected void handleGroupList(MineGroupListBean bean){
                            mView.showGroupList(bean);
                    }
                });

    }

    /**
     * Calls the getOfflineMessage endpoint with the common parameters and only logs the reply or
     * the error; the view is never called.
     */
    public void reportIMLog() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(arrayMap);
        RxHttpUtils.createApi(IMApiService.class)
                .getOfflineMessage(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver(){

                    @Override
                    protected String setTag() {
                        // The tag is IMMessageHandler's simple name, not this presenter's.
                        return IMMessageHandler.class.getSimpleName();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        LogUtils.e(message);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.d(s);
                    }
                });
    }

    public void loadSubscribeInfo() {
        ArrayMap<String ,String > arrayMap=new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(arrayMap);
        // retry(3) resubscribes up to three more times on error before onError runs, so a single
        // call can make up to four requests.
        RxHttpUtils.createApi(IMApiService.class)
                .findSubscriptionList(arrayMap)
                .retry(3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object bean) {
                        handleSubscribeInfo((SubscribleInfoBean)bean);
                    }

                    @Override
                    protected String setTag() {
                        return IMPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        mView.showError(code, message);
                    }

                    // A null bean is ignored. A result other than "success" is shown as an error
                    // with code -1, with the result text as the message.
                    protected void handleSubscribeInfo(SubscribleInfoBean bean) {
                        if (bean != null) {
                            if (bean.getResult().equals("success")) {
                                mView.showSubscribeInfo(bean);
                            } else {
                                mView.showError(-1, bean.getResult());
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the other methods, both callbacks check isAttachView() first, so a reply that arrives
     * after the view has detached is dropped. The request is also retried up to three times on
     * error.
     */
    public void loadServerConfig() {
        RxHttpUtils.createApi(ApiService.class)
                .getProcessCount()
                .retry(3)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(int errorCode, String message) {
                        if (isAttachView()) {
                            mView.showSendError(errorCode, message);
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.showMessage(s);
                        }
                    }
                });
    }

    public void loadUserDetails() {
        // The request carries only the stored MMKV token and an empty sign value, with no common
        // parameters.
        String token = MMKVHelper.getToken();
        ArrayMap<String ,String > arrayMap=new ArrayMap<>();
        arrayMap.put("token",token);
        arrayMap.put("sign","");
        RxHttpUtils.createApi(ApiService.class)
                .loadUserInfo(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new DataObserverX(){

                    @Override
                    protected void onSuccess(Object object) {
                        handleUserDetails((AldemexUserLoginEntity)object);
                    }

                    @Override
                    protected void showToast(BaseData response) {
                        // A response whose resultCode is not 200 shows the server's message as a
                        // toast.
                        if (response != null && response.getResultCode() != 200){
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    protected String setTag() {
                        return "userDetailsInfo";
                    }

                    @Override
                    protected void onError(int code, String message) {
                        mView.showError(code, message);
                    }

                    // A non-null user record is saved through UserInfoDBUtils; on success nothing
                    // is sent to the view.
                    protected void handleUserDetails(AldemexUserLoginEntity bean) {
                        if (bean != null) {
                            UserInfoDBUtils.saveUserLogin(bean);
                        }
                    }
                });
    }
}
