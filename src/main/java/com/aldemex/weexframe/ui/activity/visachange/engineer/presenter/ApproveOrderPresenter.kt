/*
 * Sends an approval decision for a visa change order to the server and passes the outcome to the
 * view. approveOrder builds a fresh parameter map from its arguments plus the stored token and
 * flattens the image maps into a list of paths. It then calls sureCheck on the VisaService API.
 * Success goes to showApproveResult and errors go to showError on the attached view.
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
import com.aldemex.weexframe.ui.activity.visachange.api.VisaService
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract

class ApproveOrderPresenter : BasePresenter<VisaContract.ApproveOrderView>() {

    fun approveOrder(sureId: String?, serialId: String?, status: String?, projectId: String?, desc: String?, imgs: List<HashMap<String, String>>?) {
        val params: ArrayMap<String, Any?> = ArrayMap()
        params["token"] = MMKVHelper.getToken()
        params["serialId"] = serialId
        params["sureId"] = sureId
        params["status"] = status
        params["projectId"] = projectId
        params["desc"] = desc
        // Only each map's "path" value is sent. Maps without that key are skipped, and a null imgs
        // sends an empty list: [{path=a.jpg}, {name=b}] becomes [a.jpg].
        val list: ArrayList<String> = ArrayList()
        if (imgs != null) {
            for (item in imgs) {
                item["path"]?.let { it1 -> list.add(it1) }
            }
        }
        params["imgs"] = list

        // The cast is unchecked, so null arguments such as a null desc stay in the map handed to
        // sureCheck.
        RxHttpUtils.createApi(VisaService::class.java)
                .sureCheck(@Suppress("UNCHECKED_CAST") (params as ArrayMap<String, Any>))
                .compose(Transformer.switchSchedulersWithDialog<SimpleResponse>(mProgressFlower as Dialog))
                .subscribe(object : CommonObserver<SimpleResponse>() {
                    override fun setTag(): String {
                        return simpleName
                    }

                    override fun onSuccess(response: SimpleResponse?) {
                        mView?.showApproveResult(response)
                    }

                    override fun onError(code: Int, errorMsg: String?) {
                        mView?.showError(errorMsg)
                    }
                })
    }
}
