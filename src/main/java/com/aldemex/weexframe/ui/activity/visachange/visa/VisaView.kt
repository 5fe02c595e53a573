/*
 * Callbacks through which VisaPresenter delivers the visa list, record statuses or an error
 * message.
 */
package com.aldemex.weexframe.ui.activity.visachange.visa

import com.lornelor.entity.visachange.RecordStatusBean
import com.lornelor.entity.visachange.VisaListBean

interface VisaView {
     fun showVisaList(visaListBean: VisaListBean)

     fun showRecordStatus(recordStatusBean: RecordStatusBean)

     fun showError(error:String)
}
