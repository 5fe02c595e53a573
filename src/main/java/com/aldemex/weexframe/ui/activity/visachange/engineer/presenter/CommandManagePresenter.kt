/*
 * Loads the filtered command list and the option lists used for filtering. Both methods reuse the
 * presenter's mArrayMap: each one clears it, adds the token and its own keys, then calls a
 * VisaService endpoint. Because of the clear, one request's keys never leak into the other.
 * Results go to the attached view and errors go to showError.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer.presenter

import com.aldemex.weexframe.api.Apis
import android.app.Dialog

import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import com.library.base.mvp.library.BasePresenter
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.visachange.CommandListBean
import com.lornelor.entity.visachange.RecordStatusBean

class CommandManagePresenter : BasePresenter<VisaContract.CommandManagerView>() {
    /**
     * All four filters are sent exactly as given; empty strings are not dropped.
     */
    fun loadCommands(orderBy: String, recommandStatus: String, projectItemId: String, changeReason: String) {
        // Clearing first matters because loadRecordStatus writes "type" into the same map, and
        // without the clear that key would be sent with the list request.
        mArrayMap.clear()
        Apis.addToken(mArrayMap)
        mArrayMap["orderBy"] = orderBy
        mArrayMap["recommandStatus"] = recommandStatus
        mArrayMap["changeReason"] = changeReason
        mArrayMap["projectItemId"] = projectItemId

        RxHttpUtils.createApi(VisaService::class.java)
                .commandListInfo(mArrayMap)
                .compose(Transformer.switchSchedulers<CommandListBean>())
                .subscribe(object : CommonObserver<CommandListBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(commandListBean: CommandListBean) {
                        mView?.showCommandList(commandListBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }

    /**
     * Fetches options for a given type through findByType, with mProgressFlower passed to the
     * transformer. The type also decides which view method receives the result.
     */
    fun loadRecordStatus(type: String) {
        mArrayMap.clear()
        Apis.addToken(mArrayMap)
        mArrayMap["type"] = type

        RxHttpUtils.createApi(VisaService::class.java)
                .findByType(mArrayMap)
                .compose(Transformer.switchSchedulersWithDialog<RecordStatusBean>(mProgressFlower as Dialog))
                .subscribe(object : CommonObserver<RecordStatusBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(recordStatusBean: RecordStatusBean) {
                        // The captured type picks the target: exactly "changereason" goes to
                        // showRecordStatus, and any other value goes to showRecordStatusChange.
                        if (type == "changereason") {
                            mView?.showRecordStatus(recordStatusBean)
                        } else {
                            mView?.showRecordStatusChange(recordStatusBean)
                        }
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }
}
