/*
 * Shows the rectification items of one command order in a list, topped by a header that holds a
 * step-status list built from the order's change-record logs. initView must run first: it builds
 * both adapters and the header, and after that the host pushes data in through setCommandDetails.
 * That method fills the step list from the logs, copies the first log's title onto the first item,
 * and replaces the item list.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.base.base.kotlin.BaseFragmentK
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.adapter.AlterationsStepAdapter
import com.lornelor.entity.visachange.CommandDetailsBean
import com.lornelor.entity.visachange.CommandDetailsBean.DataBean.RechangeRecordLogListBean
import com.lornelor.entity.visachange.CommandDetailsBean.DataBean.RecommandRecordDetailBean

class AlterationsFragment : BaseFragmentK() {
    override fun isStateBridgeEnabled(): Boolean {
        return false
    }

    private var commandId: String? = null
    private var alterAdapter: AlterQuickAdapter? = null
    //整改 VIEW
    private fun createHeaderView(): View {
        val inflater = layoutInflater

        val view = inflater.inflate(R.layout.include_order_alterations_head, this.view?.findViewById<RecyclerView>(R.id.recy_alterations)?.rootView as ViewGroup, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recy_step_status)
        val list = mutableListOf<RechangeRecordLogListBean>()
        // The header starts empty; setStepData fills it later.
        stepAdapter = AlterationsStepAdapter(list)
        recyclerView.adapter = stepAdapter
        return view
    }

    private var stepAdapter: AlterationsStepAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_alterations
    }

    override fun initView() {
        // Missing arguments log and throw IllegalStateException; a missing key yields the empty
        // string instead.
        commandId = checkNotNull(arguments?.getString(BaseFragmentK.pValueKey, "")) {
            LogUtils.e("AlterationsFragment param commandid is Null.")
        }

        val list = mutableListOf<RecommandRecordDetailBean>()
        alterAdapter = AlterQuickAdapter(R.layout.item_order_detail_alterations, list)

        alterAdapter?.addHeaderView(createHeaderView())

        view!!.findViewById<RecyclerView>(R.id.recy_alterations).apply { adapter = this@AlterationsFragment.alterAdapter }

    }


    /**
     * No loading happens here; data arrives only through setCommandDetails.
     */
    override fun initData() {
    }


    private var recommandRecordDetails: MutableList<CommandDetailsBean.DataBean.RecommandRecordDetailBean> = ArrayList()
    fun setCommandDetails(data: CommandDetailsBean.DataBean) {
        // A null recommandRecordDetail makes this cast throw.
        recommandRecordDetails = data.recommandRecordDetail as MutableList<CommandDetailsBean.DataBean.RecommandRecordDetailBean>
        // With no detail items, neither the steps nor the list change, so earlier data stays on
        // screen.
        if (recommandRecordDetails.isNotEmpty()) {
            val rechangeRecordLogListBean = data.rechangeRecordLogList
            if (rechangeRecordLogListBean != null && rechangeRecordLogListBean.isNotEmpty()) {
                setStepData(rechangeRecordLogListBean.toMutableList())

                // 有日志title，应该显示最新一条日志的INFO
                val logTitle = rechangeRecordLogListBean[0].logTitle

                if (!TextUtils.isEmpty(logTitle)) {
                    // Only row 0 takes the log title: with logs [A, B] and items [d0, d1], d0
                    // shows A and d1 keeps its own title or 暂无.
                    recommandRecordDetails[0].logTitle = logTitle
                }
            }
            alterAdapter?.setNewData(recommandRecordDetails)
        }
    }

    private fun setStepData(list: MutableList<CommandDetailsBean.DataBean.RechangeRecordLogListBean>) {
        // Does nothing if the header has not been built yet.
        stepAdapter?.setData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //整改
    open inner class AlterQuickAdapter(layoutResId: Int,
                                  data: MutableList<RecommandRecordDetailBean>?
    ) : BaseQuickAdapter<RecommandRecordDetailBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder?, item: RecommandRecordDetailBean?) {
            // A null item fails this cast.
            convertItem(helper, item as RecommandRecordDetailBean)
        }

        protected fun convertItem(holder: BaseViewHolder?, bean: RecommandRecordDetailBean) {
            val ybgcFiles = bean.ybgcFiles
            // Null when there is no file list, which sets null count text.
            val filesSize = ybgcFiles?.size
            holder?.setText(R.id.tv_alteration_title, bean.reviseItemId)
                    ?.setText(R.id.tv_alteration_theme, bean.reviseDetails)
                    ?.setText(R.id.tv_alteration_result, bean.logTitle ?: "暂无")
                    ?.setText(R.id.tv_alteration_complete_desc, bean.finishDesc)
                    ?.setText(R.id.tv_alteration_projects, bean.ybgcDetail)
                    ?.setText(R.id.tv_alteration_project_attachment, filesSize?.toString())


            holder?.let {
                try {
                    // finishDate is read as epoch milliseconds; non-numeric text throws
                    // NumberFormatException and is then shown unchanged, and a null date sets null
                    // text.
                    it.setText(R.id.tv_alteration_complete_date, bean.finishDate?.let { date -> TimeUtils.millis2String(date.toLong()) })
                } catch (e: NumberFormatException) {
                    it.setText(R.id.tv_alteration_complete_date, bean.finishDate)
                }
            }


        }
    }

}
