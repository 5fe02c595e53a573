/*
 * Declares the Retrofit endpoints for change records, their approval, history, status dictionary
 * and command orders, each returning an RxJava Observable of the parsed response. Every call sends
 * the header Domain-Name: default, and nothing in this interface reads it. POST endpoints send
 * their map as the request body through the configured converter, while GET endpoints spread the
 * map into query parameters.
 */
package com.aldemex.weexframe.ui.activity.visachange.api

import android.support.v4.util.ArrayMap
import com.library.base.mvp.model.SimpleResponse
import com.lornelor.entity.visachange.CommandDetailsBean
import com.lornelor.entity.visachange.CommandListBean
import com.lornelor.entity.visachange.EngineerDetailBean
import com.lornelor.entity.visachange.EngineerHistoryBean
import com.lornelor.entity.visachange.RecordStatusBean
import com.lornelor.entity.visachange.VisaListBean
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from emitting wildcard map types such as Map<String, ? extends Object>, which
 * Retrofit rejects for parameter types.
 */
@JvmSuppressWildcards
interface VisaService {

    @Headers("Domain-Name: default")
    @POST("business/rechangeRecord/rechangeRecord/listInfo")
    fun listInfo(@Body maps: MutableMap<String, String>): Observable<VisaListBean>

    /**
     * Each map entry becomes one query parameter.
     */
    @Headers("Domain-Name: default")
    @GET("business/rechangeRecord/rechangeRecord/findBySerialId")
    fun findBySerialId(@QueryMap maps: MutableMap<String, String>): Observable<EngineerDetailBean>

    /**
     * Values are Any, so the approval body can carry non-string fields.
     */
    @Headers("Domain-Name: default")
    @POST("business/rechangeRecord/rechangeRecord/rechangeRecordApprove")
    fun rechangeRecordApprove(@Body maps: MutableMap<String, Any>): Observable<SimpleResponse>

    @Headers("Domain-Name: default")
    @POST("business/rechangeRecordLog/rechangeRecordLog/listForRechange")
    fun listForRechange(@Body map: MutableMap<String, String>): Observable<EngineerHistoryBean>

    @Headers("Domain-Name: default")
    @GET("business/rechangeRecordDict/dict/findByType")
    fun findByType(@QueryMap map: MutableMap<String, String>): Observable<RecordStatusBean>

    /**
     * 命令单管理列表
     */
    @Headers("Domain-Name: default")
    @POST("business/recommandRecord/recommandRecord/commandlistinfo")
    fun commandListInfo(@Body map: Map<String, String>): Observable<CommandListBean>

    /**
     * 命令单详情
     */
    @Headers("Domain-Name: default")
    @POST("business/recommandRecord/recommandRecord/commanddetailinfo")
    fun commandDetailInfo(@Body map: Map<String, String>): Observable<CommandDetailsBean>

    /***
     * 命令单确认
     */
    @Headers("Domain-Name: default")
    @POST("business/recommandRecord/recommandRecord/sureCheck")
    fun sureCheck(@Body commandId: ArrayMap<String, Any>): Observable<SimpleResponse>
}
