package com.aldemex.weexframe.api;

import com.lornelor.entity.group.MineGroupListBean;
import com.lornelor.entity.group.QRCodeResultBean;
import com.lornelor.entity.im.IMBaseBean;
import com.lornelor.entity.im.IMServerBean;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleInfoBean;
import com.lornelor.entity.observer.SubscribleMenusBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The IM back end's REST calls (messages, groups, subscription accounts), on the same base address
 * as ApiService. Each posts the caller's map as the body; the answers carry "result" ("success", or
 * "fail" with "reason"). The paths are listed in stubs/server/IMApiService-paths.md.
 */
public interface IMApiService {

    /**
     * IM 服务器地址
     */
    @POST("im/getIMServerInfo")
    @Headers("Domain-Name: default")
    Observable<IMServerBean> getIMServerInfo(@Body Map<String, String> params);

    /**
     * 离线消息（经 socket 重发）
     */
    @POST("im/getOfflineMessage")
    @Headers("Domain-Name: default")
    Observable<String> getOfflineMessage(@Body Map<String, String> params);

    /**
     * 发送消息
     */
    @POST("im/message/send")
    @Headers("Domain-Name: default")
    Observable<String> sendMessage(@Body Map<String, String> params);

    /**
     * 撤回消息
     */
    @POST("im/message/recall")
    @Headers("Domain-Name: default")
    Observable<String> messageRecall(@Body Map<String, String> params);

    /**
     * 撤回消息（订阅号会话）
     */
    @POST("im/message/recall")
    @Headers("Domain-Name: default")
    Observable<String> recallMessage(@Body Map<String, String> params);

    /**
     * 我的群组
     */
    @POST("im/group/getUserGroupInfo")
    @Headers("Domain-Name: default")
    Observable<MineGroupListBean> getUserGroupInfo(@Body Map<String, String> params);

    /**
     * 群详情
     */
    @POST("im/group/getGroupInfo")
    @Headers("Domain-Name: default")
    Observable<String> getGroupInfo(@Body Map<String, String> params);

    /**
     * 修改群信息
     */
    @POST("im/group/modifyGroupInfo")
    @Headers("Domain-Name: default")
    Observable<String> modifyGroupInfo(@Body Map<String, String> params);

    /**
     * 解散或退出群
     */
    @POST("im/group/dissolveGroup")
    @Headers("Domain-Name: default")
    Observable<String> dissolveGroup(@Body Map<String, String> params);

    /**
     * 群二维码
     */
    @POST("im/group/getGroupQRCode")
    @Headers("Domain-Name: default")
    Observable<QRCodeResultBean> getGroupQRCode(@Body Map<String, String> params);

    /**
     * 群成员增删（建群）
     */
    @POST("im/group/groupMemberOperation")
    @Headers("Domain-Name: default")
    Observable<IMBaseBean> groupMemberOperation(@Body Map<String, String> params);

    /**
     * 设置或取消管理员
     */
    @POST("im/group/setGroupAdministrator")
    @Headers("Domain-Name: default")
    Observable<String> setGroupAdministrator(@Body Map<String, String> params);

    /**
     * 已关注的订阅号
     */
    @POST("im/subscription/findSubscriptionList")
    @Headers("Domain-Name: default")
    Observable<SubscribleInfoBean> findSubscriptionList(@Body Map<String, String> params);

    /**
     * 近七天关注最多的订阅号
     */
    @POST("im/subscription/findSevenDayMostList")
    @Headers("Domain-Name: default")
    Observable<SubscribleInfoBean> findSevenDayMostList(@Body Map<String, String> params);

    /**
     * 按名称搜索订阅号
     */
    @POST("im/subscription/findSubscriptionInfoList")
    @Headers("Domain-Name: default")
    Observable<SearchSubscribleResultBean> findSubscriptionInfoList(@Body Map<String, String> params);

    /**
     * 用户管理的订阅号
     */
    @POST("im/subscription/findUserSubscriptionList")
    @Headers("Domain-Name: default")
    Observable<SubscribleCanBeUsedBean> findUserSubscriptionList(@Body Map<String, String> params);

    /**
     * 订阅号详情
     */
    @POST("im/subscription/findOfficialAccountDetail")
    @Headers("Domain-Name: default")
    Observable<SubscribleDetailsBean> findOfficialAccountDetail(@Body Map<String, String> params);

    /**
     * 订阅号菜单
     */
    @POST("im/subscription/getSubscriptionMenu")
    @Headers("Domain-Name: default")
    Observable<SubscribleMenusBean> getSubscriptionMenu(@Body Map<String, String> params);

    /**
     * 订阅号消息推送开关
     */
    @POST("im/subscription/setSubscriptionPush")
    @Headers("Domain-Name: default")
    Observable<String> setSubscriptionPush(@Body Map<String, String> params);

    /**
     * 关注订阅号
     */
    @POST("im/subscription/saveUser")
    @Headers("Domain-Name: default")
    Observable<String> saveUser(@Body Map<String, String> params);

    /**
     * 取消关注订阅号
     */
    @POST("im/subscription/deleteUser")
    @Headers("Domain-Name: default")
    Observable<String> deleteUser(@Body Map<String, String> params);
}
