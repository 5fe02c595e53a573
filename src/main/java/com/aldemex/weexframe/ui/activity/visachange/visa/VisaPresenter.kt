/*
 * Loads visa data for a VisaView. Each method adds the token and its query parameters to the
 * inherited mArrayMap, builds VisaService through RxHttpUtils and switches schedulers with
 * Transformer. It then forwards the parsed bean, or the error message, to mView. Both methods
 * write into the same mArrayMap and neither removes keys. Results are delivered through mView?.,
 * so they are dropped when no view is attached.
 */
package com.aldemex.weexframe.ui.activity.visachange.visa

import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import com.library.base.mvp.library.BasePresenter
import com.aldemex.weexframe.api.Apis
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.lornelor.entity.visachange.RecordStatusBean
import com.lornelor.entity.visachange.VisaListBean

class VisaPresenter : BasePresenter<VisaView>() {
    /**
     * get visa list
     */
    fun loadVisaList(orderBy: String, serialType: String, projectItemId: String) {
        // The token is added first. The three filters then replace any earlier values stored under
        // the same keys.
        Apis.addToken(mArrayMap)
        mArrayMap.put("orderBy", orderBy)
        mArrayMap.put("serialType", serialType)
        mArrayMap.put("projectItemId", projectItemId)
        val commandService = RxHttpUtils.createApi(VisaService::class.java)
        // This request switches schedulers without a progress indicator. loadRecordStatus passes
        // mProgressFlower instead.
        commandService.listInfo(mArrayMap).compose(Transformer.switchSchedulers())
                .subscribe(object : CommonObserver<VisaListBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }

                    override fun onSuccess(commandListBean: VisaListBean) {
                        mView?.showVisaList(commandListBean)
                    }
                })
    }

    /**
     * 按类型获取记录状态
     */
    fun loadRecordStatus(type: String) {
        Apis.addToken(mArrayMap)
        // A type key from this call stays in the shared map as well, since nothing shown removes
        // it.
        mArrayMap.put("type", type)
        val commandService = RxHttpUtils.createApi(VisaService::class.java)
        commandService.findByType(mArrayMap).compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(object : CommonObserver<RecordStatusBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }

                    override fun onSuccess(recordStatusBean: RecordStatusBean) {
                        mView?.showRecordStatus(recordStatusBean)
                    }
                })
    }
}
