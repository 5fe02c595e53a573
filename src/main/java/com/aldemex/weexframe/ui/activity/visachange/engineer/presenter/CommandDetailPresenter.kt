/*
 * Fetches one command's details by its id and hands them to the view. loadCommandDetail writes the
 * token and the "commandid" key into the presenter's mArrayMap and calls commandDetailInfo. The
 * parsed CommandDetailsBean goes to showCommandDetail, and any error message goes to showError.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer.presenter

import com.jx.library.RxHttpUtils
import com.jx.library.interceptor.Transformer
import com.jx.library.observer.CommonObserver
import com.library.base.mvp.library.BasePresenter
import com.aldemex.weexframe.api.Apis
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.visachange.CommandDetailsBean

class CommandDetailPresenter : BasePresenter<VisaContract.CommandDetailView>() {

    fun loadCommandDetail(serialId: String) {
        val apis = Apis
        apis.addToken(mArrayMap)
        // The argument named serialId is sent under the lowercase key "commandid".
        mArrayMap["commandid"] = serialId

        RxHttpUtils.createApi(VisaService::class.java)
                .commandDetailInfo(mArrayMap)
                .compose(Transformer.switchSchedulers<CommandDetailsBean>())
                .subscribe(object : CommonObserver<CommandDetailsBean>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(commandDetailsBean: CommandDetailsBean) {
                        mView?.showCommandDetail(commandDetailsBean)
                    }

                    override fun onError(code: Int, errorMsg: String) {
                        mView?.showError(errorMsg)
                    }
                })
    }
}
