/*
 * Loads an engineer's view of a change record and submits the engineer's report on it.
 * loadEngineerDetail adds the token and serialId to mArrayMap and calls findBySerialId.
 * submitEngineerReport builds its own map with the stored token and calls rechangeRecordApprove.
 * Both requests pass mProgressFlower to the scheduler transformer. Their results reach
 * showEngineerDetail and showEngineerResult, and errors go to showError.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer.presenter

import com.aldemex.weexframe.app.MMKVHelper
import android.app.Dialog
import android.support.v4.util.ArrayMap

import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import com.library.base.mvp.library.BasePresenter
import com.library.base.mvp.model.SimpleResponse
import com.aldemex.weexframe.api.Apis
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.visachange.EngineerDetailBean

class EngineerDetailPresenter : BasePresenter<VisaContract.EngineerDetailView>() {
    fun loadEngineerDetail(serialId: String) {
        val apis = Apis
        apis.addToken(mArrayMap)
        mArrayMap["serialId"] = serialId

        RxHttpUtils.createApi(VisaService::class.java)
                .findBySerialId(mArrayMap)
                .compose(Transformer.switchSchedulersWithDialog<EngineerDetailBean>(mProgressFlower as Dialog))
                .subscribe(object : CommonObserver<EngineerDetailBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(engineerDetailBean: EngineerDetailBean) {
                        mView?.showEngineerDetail(engineerDetailBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }

    /**
     * A fresh map is built here instead of mArrayMap, so this request carries only the five keys
     * set below.
     */
    fun submitEngineerReport(serialId: String?, status: String?, desc: String?, imgs: List<HashMap<String, String>>?) {
        val params: ArrayMap<String, Any?> = ArrayMap()
        params["token"] = MMKVHelper.getToken()
        params["status"] = status
        params["desc"] = desc
        // The image maps are sent whole, not reduced to paths as in ApproveOrderPresenter, so
        // every key each map holds goes to the server.
        params["imgs"] = imgs
        params["serialId"] = serialId

        // The cast is unchecked, so null values such as a null status or desc stay in the map
        // handed to rechangeRecordApprove.
        RxHttpUtils.createApi(VisaService::class.java)
                .rechangeRecordApprove(@Suppress("UNCHECKED_CAST") (params as MutableMap<String, Any>))
                .compose(Transformer.switchSchedulersWithDialog<SimpleResponse>(mProgressFlower as Dialog))
                .subscribe(object : CommonObserver<SimpleResponse>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(simpleResponse: SimpleResponse) {
                        mView?.showEngineerResult(simpleResponse)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }
}
