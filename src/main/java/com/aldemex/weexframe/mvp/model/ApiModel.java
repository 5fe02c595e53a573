/*
 * Wraps backend calls for subscriptions, group administration, projects, login and SMS codes. Each
 * method fills a parameter map, creates the service interface through RxHttpUtils.createApi,
 * applies Transformer.switchSchedulers (with or without a progress dialog) and subscribes the
 * caller's observer, so results and errors reach the caller only through that observer. Some
 * methods reuse the single mArrayMap field, clearing it before filling it, while others pass a map
 * supplied by the caller straight through. login chains two requests: it stores the token and user
 * id from the first response before requesting the user details with that token.
 */
package com.aldemex.weexframe.mvp.model;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.jx.library.RxHttpUtils;
import com.jx.library.bean.BaseData;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.model.SimpleResponse;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleMenusBean;
import com.lornelor.entity.user.ULoginBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class ApiModel {
    /**
     * Reused by every method here that builds its own parameters; each of them clears it first, so
     * keys from an earlier call on the same instance never carry over into the next request.
     */
    protected volatile ArrayMap<String, String> mArrayMap = new ArrayMap<>();

    /**
     * 按订阅号ID删除用户
     *
     * @param userId
     * @param flower
     * @param observer
     */
    public void deleteUser(@NonNull String userId, ACProgressFlower flower, StringObserver observer) {
        // subscriptionID is put after the common parameters, so it wins if addCommonParams wrote
        // the same key.
        mArrayMap.clear();
        Apis.INSTANCE.addCommonParams(mArrayMap);
        mArrayMap.put("subscriptionID", userId);
        RxHttpUtils.createApi(IMApiService.class).deleteUser(mArrayMap)
                .compose(Transformer.switchSchedulers(flower)).subscribe(observer);
    }

    /**
     * 获取订阅号菜单类容
     *
     * @param menuId
     * @param observer
     */
    public void getSubscriptionMenu(String menuId, CommonObserver<SubscribleMenusBean> observer) {
        // No common parameters are added here; the request carries only subscriptionID.
        mArrayMap.clear();
        mArrayMap.put("subscriptionID", menuId);
        RxHttpUtils.createApi(IMApiService.class)
                .getSubscriptionMenu(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * 订阅号列表
     *
     * @param userId
     * @param observer
     */
    public void findUserSubscriptionList(String userId, CommonObserver<SubscribleCanBeUsedBean> observer) {
        mArrayMap.clear();
        // belongTo is put before addCommonParams, so a common parameter with the same key would
        // replace it.
        mArrayMap.put("belongTo", userId);
        Apis.INSTANCE.addCommonParams(mArrayMap);
        RxHttpUtils.createApi(IMApiService.class)
                .findUserSubscriptionList(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * 订阅号消息通知后台是否发通知
     *
     * @param subcribeId
     * @param notify
     * @param flower
     * @param observer
     */
    public void setSubscriptionPush(String subcribeId, String notify,
                                    ACProgressFlower flower, StringObserver observer) {
        mArrayMap.clear();
        mArrayMap.put("subscriptionID", subcribeId);
        // notify is sent unchanged under pushFlag, so the caller decides its format.
        mArrayMap.put("pushFlag", notify);
        Apis.INSTANCE.addCommonParams(mArrayMap);
        RxHttpUtils.createApi(IMApiService.class).setSubscriptionPush(mArrayMap)
                .compose(Transformer.switchSchedulers()).subscribe(observer);
    }

    /**
     * 获取订阅号详情
     *
     * @param appId
     * @param officcId
     * @param flower
     * @param observer
     */
    public void findOfficialAccountDetail(String appId, String officcId,
                                          ACProgressFlower flower, CommonObserver<SubscribleDetailsBean> observer) {
        mArrayMap.clear();
        mArrayMap.put("subscriptionID", officcId);
        mArrayMap.put("appID", appId);
        // The user id is read from MMKVHelper rather than passed in, and addCommonParams runs
        // after it, so a common userID entry would replace this value.
        mArrayMap.put("userID", MMKVHelper.getUserId());
        Apis.INSTANCE.addCommonParams(mArrayMap);
        RxHttpUtils.createApi(IMApiService.class).findOfficialAccountDetail(mArrayMap)
                .compose(Transformer.switchSchedulers()).subscribe(observer);
    }

    /**
     * 设置管理员
     *
     * @param groupId
     * @param operation
     * @param userIds
     * @param flower
     * @param observer
     */
    public void setGroupAdministrator(String groupId, String operation, String userIds,
                                      ACProgressFlower flower, StringObserver observer) {
        mArrayMap.clear();
        mArrayMap.put("groupID", groupId);
        mArrayMap.put("operation", operation);
        // userIds travels as one string under the key list, in whatever format the caller built
        // it.
        mArrayMap.put("list", userIds);
        Apis.INSTANCE.addCommonParams(mArrayMap);
        RxHttpUtils.createApi(IMApiService.class)
                .setGroupAdministrator(mArrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 退出登录
     *
     * @param token
     * @param flower
     * @param observer
     */
    public void userLogout(String token, ACProgressFlower flower, CommonObserver observer) {
        mArrayMap.clear();
        // Only the token is sent; common parameters are not added for logout.
        mArrayMap.put("token", token);
        RxHttpUtils.createApi(ApiService.class).logout(mArrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 将订阅号保存到后台
     *
     * @param officcId
     * @param flower
     * @param observer
     */
    public void saveUserSubscrible(String officcId, ACProgressFlower flower, StringObserver observer) {
        mArrayMap.clear();
        Apis.INSTANCE.addCommonParams(mArrayMap);
        // Any userID added by the common parameters is removed, so the user identity travels only
        // inside the user field built below.
        mArrayMap.remove("userID");
        mArrayMap.put("subscriptionID", officcId);
        StringBuffer sb = new StringBuffer();
        // The id comes from the default MMKV store under userId, falling back to an empty string,
        // and is then used to look up the cached IM user record.
        String userId = MMKV.defaultMMKV().getString("userId", "");
        AldemexIMUserEntity entity = DbUtils.findUser(userId, "001");
        // Joins user id, user name, the fixed value 3 and the icon with # separators; for id u1,
        // name Ann and icon a.png the field becomes u1#Ann#3#a.png.
        sb.append(userId).append("#")
                .append(entity.getUserName())
                .append("#")
                .append("3").append("#")
                .append(entity.getUserIcon());
        mArrayMap.put("user", sb.toString());
        RxHttpUtils.createApi(IMApiService.class).saveUser(mArrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 群成员管理
     *
     * @param arrayMap
     * @param flower
     * @param observer
     */
    public void kikOutMemeber(ArrayMap<String, String> arrayMap, ACProgressFlower flower, CommonObserver observer) {
        // The caller supplies the complete map, including common parameters, groupID, operation
        // and list; nothing is added here.
        RxHttpUtils.createApi(IMApiService.class).groupMemberOperation(arrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 加载当前用户有权限的项目列表
     *
     * @param arrayMap
     * @param flower
     * @param observer
     */
    public void getProjectsList(ArrayMap arrayMap, ACProgressFlower flower, CommonObserver<ProjectsExItem> observer) {
        // The map is passed through untouched, so the caller must include every parameter the
        // endpoint needs.
        RxHttpUtils.createApi(ApiService.class).listProjects(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * Same pattern as the project list, but the map holds Object values so callers can send
     * non-string entries such as the String array ProjectPresenter puts under listType.
     */
    public void officeAuthList(ArrayMap<String, Object> arrayMap, ACProgressFlower flower, CommonObserver<ProjectsExItem> observer) {
        RxHttpUtils.createApi(ApiService.class).listOfficeAuth(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * 加载当前项目阶段列表
     *
     * @param arrayMap
     * @param flower
     * @param observer
     */
    public void getStagesList(ArrayMap arrayMap, ACProgressFlower flower, CommonObserver<StagesExItem> observer) {
        // The progress dialog is tied to this request through switchSchedulers(flower).
        RxHttpUtils.createApi(ApiService.class).listStages(arrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 加载当前阶段参与人列表
     *
     * @param arrayMap
     * @param flower
     * @param observer
     */
    public void getProjectUserList(ArrayMap<String, String> arrayMap, ACProgressFlower flower, CommonObserver<EmployeeExItem> observer) {
        // All parameters, including token and sign, come from the caller's map.
        RxHttpUtils.createApi(ApiService.class)
                .listProjectPositionUsers(arrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 获取30 60号线 用户数据及树杈
     *
     * @param arrayMap
     * @param flower
     * @param observer
     */
    public void getAll30And60Node(ArrayMap<String, String> arrayMap, ACProgressFlower flower, StringObserver observer) {
        // The response reaches the StringObserver as a plain string, leaving any parsing to the
        // caller.
        RxHttpUtils.createApi(ApiService.class).listRelationsText(arrayMap)
                .compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

    /**
     * 获取用户信息
     *
     * @param arrayMap
     * @param observer
     */
    public void getUserInfo(ArrayMap<String, String> arrayMap, DataObserverX<AldemexUserLoginEntity> observer) {
        // Hits the same loadUserInfo endpoint that login calls after a successful sign-in, but
        // with a caller-built map.
        RxHttpUtils.createApi(ApiService.class)
                .loadUserInfo(arrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * 登录获取用户信息
     *
     * @param paramMap
     * @param observer
     */
    public void login(ArrayMap<String, String> paramMap, DataObserverX<AldemexUserLoginEntity> observer) {
        // retry(3) resubscribes to the login request up to three more times when it errors; the
        // exception thrown by the filter below happens downstream of retry and is therefore not
        // retried.
        RxHttpUtils.createApi(ApiService.class).login(paramMap)
                .retry(3)
                .compose(Transformer.switchSchedulers())
                .filter(new Predicate<ULoginBean>() {
                    @Override
                    public boolean test(ULoginBean s) throws Exception {
                        // Only a result code of 200 passes. Any other code ends the stream with
                        // an error, so the observer learns that the login failed.
                        if (s.getResultCode() != 200) {
                            throw new Exception("Login failed with result code " + s.getResultCode());
                        }
                        return true;
                    }
                })
                .flatMap(new Function<ULoginBean, ObservableSource<BaseData<AldemexUserLoginEntity>>>() {
                    @Override
                    public ObservableSource<BaseData<AldemexUserLoginEntity>> apply(ULoginBean uLoginBean) throws Exception {
                        // Runs only for results that passed the filter. Token and user id are
                        // saved before the second request so later code reading MMKVHelper already
                        // sees the signed-in user.
                        String token = uLoginBean.getToken();
                        MMKVHelper.saveToken(uLoginBean.getToken());
                        MMKVHelper.saveUserId(uLoginBean.getUser().getId());
                        // A fresh map is used instead of mArrayMap for the follow-up user-info
                        // request.
                        ArrayMap<String, String> tokenMap = new ArrayMap<String, String>();
                        tokenMap.put("token", token);
                        tokenMap.put("sign", "");
                        //获取用户详细信息
                        return RxHttpUtils.createApi(ApiService.class)
                                .loadUserInfo(tokenMap)
                                .compose(Transformer.switchSchedulers());
                    }
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(observer);
    }

    /**
     * 发送验证码
     *
     * @param arrayMap
     * @param flower
     */
    public void smsSend(ArrayMap<String, String> arrayMap, CommonObserver<SimpleResponse> observer, ACProgressFlower flower) {
        // Every parameter comes from the caller's map; the dialog is tied to this request through
        // switchSchedulers(flower).
        RxHttpUtils.createApi(ApiService.class).sendSmsCode(arrayMap).compose(Transformer.switchSchedulers(flower))
                .subscribe(observer);
    }

}
