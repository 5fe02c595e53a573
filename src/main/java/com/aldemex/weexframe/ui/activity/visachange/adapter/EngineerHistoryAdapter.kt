/*
 * Binds each approval-log entry of a visa record to a visachange_item_log row, using the same row
 * layout and field mapping as the rectification steps.
 */
package com.aldemex.weexframe.ui.activity.visachange.adapter

import com.aldemex.weexframe.R
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lornelor.entity.visachange.EngineerHistoryBean

/**
 * The approval history of a visa record: each log's title, who wrote it, its content and time.
 */
class EngineerHistoryAdapter(data: MutableList<EngineerHistoryBean.DataBean.ListBean>) :
        BaseQuickAdapter<EngineerHistoryBean.DataBean.ListBean, BaseViewHolder>(R.layout.visachange_item_log, data) {

    override fun convert(helper: BaseViewHolder, item: EngineerHistoryBean.DataBean.ListBean) {
        // Nulls become empty text, and the time is formatted only when createDate is above zero.
        helper.setText(R.id.tv_log_title, item.logTitle ?: "")
                .setText(R.id.tv_log_user, item.logUserName ?: "")
                .setText(R.id.tv_log_content, item.logContent ?: "")
                .setText(R.id.tv_log_time, if (item.createDate > 0) TimeUtils.millis2String(item.createDate) else "")
    }
}
