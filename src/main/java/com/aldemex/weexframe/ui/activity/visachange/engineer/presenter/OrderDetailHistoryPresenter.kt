/*
 * Fetches the change history of a record and shows it in the view. Both methods build a new local
 * map with the token and call the same listForRechange endpoint. loadHistoryByCommand also sends
 * commandId, while loadHistory sends only serialId. Either way, the EngineerHistoryBean goes to
 * showOrderHistory, so the view cannot tell which call produced it.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer.presenter

import android.support.v4.util.ArrayMap

import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import com.library.base.mvp.library.BasePresenter
import com.aldemex.weexframe.api.Apis
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.visachange.EngineerHistoryBean

class OrderDetailHistoryPresenter : BasePresenter<VisaContract.OrderDetailHistoryView>() {
    //  历史记录
    fun loadHistoryByCommand(serialId: String, commandId: String) {
        // A local map keeps this request independent of the presenter's mArrayMap and of any
        // earlier call.
        val params: ArrayMap<String, String> = ArrayMap()
        //  参数
        Apis.addToken(params)
        params["serialId"] = serialId
        // commandId is the only difference from loadHistory; both methods share the same success
        // and error handling.
        params["commandId"] = commandId

        RxHttpUtils.createApi(VisaService::class.java)
                .listForRechange(params)
                .compose(Transformer.switchSchedulers<EngineerHistoryBean>())
                .subscribe(object : CommonObserver<EngineerHistoryBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(engineerHistoryBean: EngineerHistoryBean) {
                        mView?.showOrderHistory(engineerHistoryBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }

    //  详情历史记录
    fun loadHistory(serialId: String) {
        // Only the token and serialId are sent, so whatever listForRechange returns for the record
        // alone reaches showOrderHistory.
        val params: ArrayMap<String, String> = ArrayMap()
        //  参数
        Apis.addToken(params)
        params["serialId"] = serialId

        RxHttpUtils.createApi(VisaService::class.java)
                .listForRechange(params)
                .compose(Transformer.switchSchedulers<EngineerHistoryBean>())
                .subscribe(object : CommonObserver<EngineerHistoryBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(engineerHistoryBean: EngineerHistoryBean) {
                        mView?.showOrderHistory(engineerHistoryBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }
}
