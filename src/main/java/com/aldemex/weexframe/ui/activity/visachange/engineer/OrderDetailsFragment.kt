/*
 * Fills the order detail layout from a DataBean passed into showOrderDetail by other code;
 * initView and initData load nothing themselves. Values come from the recommand record, the change
 * record and the first changefixed record. A missing record leaves its views with null text,
 * except the three handler names, which fall back to an empty string.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.library.base.base.kotlin.BaseFragmentK
import com.aldemex.weexframe.R
import com.lornelor.entity.visachange.CommandDetailsBean
import kotlinx.android.synthetic.main.fragment_order_details.*

/**
 * 订单详情
 */
class OrderDetailsFragment : BaseFragmentK() {
    private var serialId: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_order_details

    override fun initView() {
        serialId = arguments?.getString(serialIdKey(), "")
        if (!TextUtils.isEmpty(serialId)) {
        }
    }

    override fun initData() {}

    fun showOrderDetail(data: CommandDetailsBean.DataBean) {
        val recommand = data.recommandRecord
        val change = data.rechangeRecord
        tv_order_detail_number.text = recommand?.commandId
        tv_order_detail_duiying_number.text = recommand?.serialId
        tv_order_detail_projectitem_name.text = recommand?.projectItemName
        tv_order_detail_type.text = recommand?.changeStyle
        // If any of the four times fails to parse, all four are reset to their raw strings,
        // including ones already formatted. For example, a numeric sendTime followed by a
        // non-numeric changeStartTime leaves sendTime shown raw as well.
        try {
            tv_order_detail_xftime.text = recommand?.sendTime?.let { TimeUtils.millis2String(it.toLong()) }
            tv_order_detail_bgplan_starttime.text = change?.changeStartTime?.let { TimeUtils.millis2String(it.toLong()) }
            tv_order_detail_bgplan_endtime.text = change?.endTime?.let { TimeUtils.millis2String(it.toLong()) }
            tv_order_detail_bgplan_yjendtime.text = change?.changeEndTime?.let { TimeUtils.millis2String(it.toLong()) }
        } catch (e: NumberFormatException) {
            // Times that are not millisecond values are shown as they are
            tv_order_detail_xftime.text = recommand?.sendTime
            tv_order_detail_bgplan_starttime.text = change?.changeStartTime
            tv_order_detail_bgplan_endtime.text = change?.endTime
            tv_order_detail_bgplan_yjendtime.text = change?.changeEndTime
        }
        tv_order_detail_zxdw.text = recommand?.coopCompanyName
        tv_order_detail_htname.text = recommand?.contractName
        tv_order_detail_jbr_jianli.text = change?.owncheckName
                ?: ""
        tv_order_detail_jbr_jfengineer.text = recommand?.aldemexIdName
                ?: ""
        tv_order_detail_jbr_jfprojectmanager.text = recommand?.projectManagerName
                ?: ""
        val changefixedRecord = data.changefixedRecordList
        // Only the first record is shown, and a null or empty list leaves these two views with
        // their earlier text.
        if (changefixedRecord != null && !changefixedRecord.isEmpty()) {
            // Shows how many gclFiles there are, or null text when the file list is missing.
            tv_order_detail_sp_gclattachsize.text = changefixedRecord[0].gclFiles?.size?.toString()
            tv_order_detail_sp_gcl.text = changefixedRecord[0].gcl
        }
    }

    override fun isStateBridgeEnabled(): Boolean = false

}
