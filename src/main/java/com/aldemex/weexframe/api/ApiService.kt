/*
 * Declares the Retrofit endpoints for login, registration, account, enterprise, contact,
 * dictionary, WeChat binding and message-count requests, each returning an RxJava Observable of
 * the parsed response. Request data is passed as a map: POST calls send it as the body, and the
 * SMS GET call sends it as query parameters. Every method except getProcessCount sends a
 * Domain-Name header; its value is default everywhere except scanQrLogin, which sends scanQRCode.
 * Some methods share one path and differ only in the type the response is read into:
 * office/relationList backs four of them, and business/userCenter/user backs both queryUser and
 * loadUserInfo.
 */
package com.aldemex.weexframe.api

import com.jx.library.bean.BaseData
import com.library.base.mvp.model.SimpleResponse
import com.aldemex.weexframe.mvp.entity.EmployeeExItem
import com.aldemex.weexframe.mvp.entity.MyContactGroupBean
import com.aldemex.weexframe.mvp.entity.OrgRelationListBean
import com.aldemex.weexframe.mvp.entity.ProjectsExItem
import com.aldemex.weexframe.mvp.entity.StagesExItem
import com.lornelor.entity.ProjectCycleMenu
import com.lornelor.entity.im.AddressSearchResult
import com.lornelor.entity.user.CountryAllEntity
import com.lornelor.entity.user.EnterpriceBean
import com.lornelor.entity.user.ULoginBean
import com.lornelor.entity.user.URegisterData
import com.lornelor.entity.user.AldemexUserLoginEntity
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * This is needed because listOfficeAuth takes Map<String, Any>. Without it, Kotlin compiles that
 * parameter as Map<String, ? extends Object>, and Retrofit rejects parameter types that contain
 * wildcards when it builds the call. Map<String, String> gets no wildcard because String is final,
 * so the other methods would work either way.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * 用户登陆
     */
    @POST("business/userCenter/user/login")
    @Headers(*arrayOf("Domain-Name: default"))
    fun login(@Body params: Map<String, String>): Observable<ULoginBean>

    /**
     * 用户退出登录
     */
    @POST("business/userCenter/user/myLogout")
    @Headers(*arrayOf("Domain-Name: default"))
    fun logout(@Body params: Map<String, String>): Observable<BaseData<Any>>

    /**
     * 扫码登陆
     */
    @POST("business/userCenter/user/scanLogin")
    @Headers(*arrayOf("Domain-Name: scanQRCode"))
    fun scanQrLogin(@Body params: Map<String, String>): Observable<String>

    /**
     * 根据手机号查询用户，验证用户是否存在
     */
    @POST("business/userCenter/user")
    @Headers(*arrayOf("Domain-Name: default"))
    fun queryUser(@Body params: Map<String, String>): Observable<String>

    /**
     * 用户信息
     */
    @POST("business/userCenter/user")
    @Headers(*arrayOf("Domain-Name: default"))
    fun loadUserInfo(@Body params: Map<String, String>): Observable<BaseData<AldemexUserLoginEntity>>

    /**
     * 发送短信验证码
     */
    @GET("business/common/sms/send")
    @Headers(*arrayOf("Domain-Name: default"))
    fun sendSmsCode(@QueryMap params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 注册接口
     */
    @POST("business/userCenter/user/register")
    @Headers(*arrayOf("Domain-Name: default"))
    fun register(@Body params: Map<String, String>): Observable<BaseData<URegisterData>>

    /**
     * 修改密码接口
     */
    @POST("business/userCenter/user/changePassword")
    @Headers(*arrayOf("Domain-Name: default"))
    fun changePassword(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 保存用户认证信息
     */
    @POST("business/userCenter/user/saveAuthInfo")
    @Headers(*arrayOf("Domain-Name: default"))
    fun saveAuthInfo(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 修改手机号
     */
    @POST("business/userCenter/user/changePhone")
    @Headers(*arrayOf("Domain-Name: default"))
    fun changePhone(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 获取全国国际电话区号列表
     */
    @POST("business/userCenter/telephoneCode/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listCountryCodes(@Body params: Map<String, String>): Observable<CountryAllEntity>

    /**
     * 查询开发企业信息
     */
    @POST("business/userCenter/enterprise/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listEnterprises(@Body params: Map<String, String>): Observable<BaseData<EnterpriceBean>>

    /**
     * 注册时提交注册信息保存入库
     */
    @POST("/business/userCenter/application/enterprise/save")
    @Headers(*arrayOf("Domain-Name: default"))
    fun saveEnterprise(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 巡场联系人 - 项目
     */
    @POST("/business/userCenter/office/relationList")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listOfficeRelations(@Body params: Map<String, String>): Observable<ProjectsExItem>

    /**
     * This is the only method whose body map accepts non-string values such as numbers, lists or
     * nested maps. Its path starts with a slash, like several others here, so Retrofit resolves it
     * against the host root of the base URL and drops any path the base URL has. Paths without the
     * leading slash are appended to the base URL's path instead.
     */
    @POST("/business/userCenter/office/officeAuthList")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listOfficeAuth(@Body params: Map<String, Any>): Observable<ProjectsExItem>

    /**
     * 当前用户有权限的项目列表
     */
    @POST("/business/userCenter/project/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listProjects(@Body params: Map<String, String>): Observable<ProjectsExItem>

    /**
     * 巡场联系人 - 组织
     */
    @POST("/business/userCenter/office/relationList")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listOrgRelations(@Body params: Map<String, String>): Observable<OrgRelationListBean>

    /**
     * 巡场联系人 - 关系文本
     */
    @POST("/business/userCenter/office/relationList")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listRelationsText(@Body params: Map<String, String>): Observable<String>

    /**
     * 巡场联系人 - 阶段
     */
    @POST("/business/userCenter/office/relationList")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listStages(@Body params: Map<String, String>): Observable<StagesExItem>

    /**
     * 联系人分组
     */
    @POST("/business/userCenter/contactGroup/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listContactGroups(@Body params: Map<String, String>): Observable<MyContactGroupBean>

    /**
     * 巡场联系人 - 人员
     */
    @POST("/business/userCenter/office/personlist")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listOfficePersons(@Body params: Map<String, String>): Observable<String>

    /**
     * 项目周期 - 字典转换
     */
    @POST("business/common/dict/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listDictionary(@Body params: Map<String, String>): Observable<ProjectCycleMenu>

    /**
     * 获取某个工作角色下的人员
     */
    @POST("business/userCenter/project/position/user/list")
    @Headers(*arrayOf("Domain-Name: default"))
    fun listProjectPositionUsers(@Body params: Map<String, String>): Observable<EmployeeExItem>

    /**
     * 根据手机号或姓名查找用户
     */
    @POST("business/userCenter/find/bookUsers")
    @Headers(*arrayOf("Domain-Name: default"))
    fun searchBookUsers(@Body params: Map<String, String>): Observable<AddressSearchResult>

    /**
     * 微信授权登录
     */
    @POST("business/wechat/login/wechat")
    @Headers(*arrayOf("Domain-Name: default"))
    fun loginWechat(@Body params: Map<String, String>): Observable<ULoginBean>

    /**
     * 绑定微信
     */
    @POST("business/wechat/bindWechat")
    @Headers(*arrayOf("Domain-Name: default"))
    fun bindWechat(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 解绑微信
     */
    @POST("business/userCenter/unbindWechat")
    @Headers(*arrayOf("Domain-Name: default"))
    fun unbindWechat(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 登录界面绑定微信
     */
    @POST("business/userCenter/bindWechat")
    @Headers(*arrayOf("Domain-Name: default"))
    fun bindWechatUser(@Body params: Map<String, String>): Observable<SimpleResponse>

    /**
     * 审批消息 - 待处理 、 我发起的 、 已完成的 列表个数
     */
    @GET("business/messageRecord/messageRecord/proecss/count")
    fun getProcessCount(): Observable<String>

    /**
     * It has no members and only makes ApiService.Companion exist as an object that other code can
     * name.
     */
    companion object
}
