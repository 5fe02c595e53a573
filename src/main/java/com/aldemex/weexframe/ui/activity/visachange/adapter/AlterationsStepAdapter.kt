/*
 * Binds each rectification log of a command to a visachange_item_log row, showing its title,
 * author, content and time. setData replaces the whole list through the adapter's setNewData.
 */
package com.aldemex.weexframe.ui.activity.visachange.adapter

import com.aldemex.weexframe.R
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lornelor.entity.visachange.CommandDetailsBean.DataBean.RechangeRecordLogListBean

/**
 * The steps of a command's rectification (its record's logs, newest first).
 */
class AlterationsStepAdapter(data: MutableList<RechangeRecordLogListBean>) :
        BaseQuickAdapter<RechangeRecordLogListBean, BaseViewHolder>(R.layout.visachange_item_log, data) {

    /** Shows these steps in place of the current ones. */
    fun setData(list: MutableList<RechangeRecordLogListBean>) {
        setNewData(list)
    }

    override fun convert(helper: BaseViewHolder, item: RechangeRecordLogListBean) {
        // Null text fields show as empty text. A createDate of zero or less leaves the time blank
        // instead of being formatted.
        helper.setText(R.id.tv_log_title, item.logTitle ?: "")
                .setText(R.id.tv_log_user, item.logUserName ?: "")
                .setText(R.id.tv_log_content, item.logContent ?: "")
                .setText(R.id.tv_log_time, if (item.createDate > 0) TimeUtils.millis2String(item.createDate) else "")
    }
}
