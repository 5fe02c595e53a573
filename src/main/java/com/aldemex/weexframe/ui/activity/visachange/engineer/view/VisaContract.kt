/*
 * Groups the view callbacks that screens implement to receive loaded data. Every view extends
 * IBaseView, so a failed request of any kind reports its message through showError. Each
 * sub-interface adds only the success callbacks for one kind of data.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer.view

import com.library.base.mvp.model.SimpleResponse
import com.lornelor.entity.visachange.CommandDetailsBean
import com.lornelor.entity.visachange.CommandListBean
import com.lornelor.entity.visachange.EngineerDetailBean
import com.lornelor.entity.visachange.EngineerHistoryBean
import com.lornelor.entity.visachange.RecordStatusBean

object VisaContract {
    interface IBaseView {
        fun showError(error: String?)
    }

    //command details
    interface CommandDetailView : IBaseView {
        fun showCommandDetail(commandDetail: CommandDetailsBean)
    }


    //order detail history
    interface OrderDetailHistoryView : IBaseView {
        fun showOrderHistory(engineerHistoryBean: EngineerHistoryBean)
    }

    //approveOrder
    interface ApproveOrderView : IBaseView {
        /**
         * The response is nullable here, unlike showEngineerResult, so implementers must handle a
         * missing result.
         */
        fun showApproveResult(simpleResponse: SimpleResponse?)
    }

    //get command manage data
    interface CommandManagerView : IBaseView {

        fun showCommandList(commandListBean: CommandListBean)

        /**
         * showRecordStatus and showRecordStatusChange carry the same RecordStatusBean type, so
         * implementers can tell the two results apart only by which method is called.
         */
        fun showRecordStatus(recordStatusBean: RecordStatusBean)

        fun showRecordStatusChange(recordStatusBean: RecordStatusBean)

    }

    interface EngineerDetailView : IBaseView {
        fun showEngineerDetail(engineerDetailBean: EngineerDetailBean)

        fun showEngineerResult(response: SimpleResponse)
    }
}
