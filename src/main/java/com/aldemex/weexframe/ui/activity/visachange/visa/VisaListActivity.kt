/*
 * Lists visa records from VisaPresenter and narrows them by one type filter whose chosen value
 * lives in serialType. loadRecords sends that value, first from onPostCreate and again after every
 * pick. The type entries are fetched on the first tap of the filter and arrive in
 * showRecordStatus, which fills types and calls showTypes again to build and cache the drop-down.
 * Results replace the contents of records, the list the inline adapter reads.
 */
package com.aldemex.weexframe.ui.activity.visachange.visa

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.engineer.EngineerDetailActivity
import com.aldemex.weexframe.ui.activity.visachange.engineer.serialIdKey
import com.aldemex.weexframe.ui.dialog.CommandManageWindow
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.library.utils.ToastUtils
import com.library.base.base.kotlin.BaseMvpActivityK
import com.library.base.mvp.library.CreatePresenter
import com.lornelor.entity.visachange.RecordStatusBean
import com.lornelor.entity.visachange.VisaListBean

/**
 * 签证变更列表: the visa records, filtered by type (the dictionary's "serialType" entries, picked in a
 * drop-down under 证件类型); a row opens the record's details and approval.
 */
@CreatePresenter(presenter = [VisaPresenter::class])
class VisaListActivity : BaseMvpActivityK<VisaPresenter>(), VisaView {
    override val layoutId: Int = R.layout.activity_visa_list
    override val titleBarId: Int = R.id.titleBar

    /**
     * Backing list of the adapter, cleared and refilled in place so the adapter and the row clicks
     * keep indexing the same object.
     */
    val records: MutableList<VisaListBean.DataBean.ListBean> = ArrayList()
    val types: MutableList<RecordStatusBean.DataBean.ListBean> = ArrayList()
    var typeWindow: CommandManageWindow<RecordStatusBean.DataBean.ListBean>? = null
    /** The chosen type's value; "" lists every type. */
    var serialType = ""
    private var adapter: BaseQuickAdapter<VisaListBean.DataBean.ListBean, BaseViewHolder>? = null

    override fun initView() {
        adapter = object : BaseQuickAdapter<VisaListBean.DataBean.ListBean, BaseViewHolder>(R.layout.visachange_item_log, records) {
            override fun convert(helper: BaseViewHolder, item: VisaListBean.DataBean.ListBean) {
                // The title falls back from the project item name to serialId to empty text. The
                // time shows only when changeStartTime is above zero.
                helper.setText(R.id.tv_log_title, item.projectItemName ?: item.serialId ?: "")
                        .setText(R.id.tv_log_user, item.coopCompanyName ?: "")
                        .setText(R.id.tv_log_content, item.changeDesc ?: "")
                        .setText(R.id.tv_log_time, if (item.changeStartTime > 0) TimeUtils.millis2String(item.changeStartTime) else "")
            }
        }
        adapter?.setOnItemClickListener { _, _, position -> openRecord(records[position]) }
        findViewById<RecyclerView>(R.id.recy_visa_list).apply {
            layoutManager = LinearLayoutManager(this@VisaListActivity)
            adapter = this@VisaListActivity.adapter
        }
        findViewById<View>(R.id.tv_certificate_type).setOnClickListener { showTypes() }
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The presenter is attached after initView (BaseMvpActivityK), so the first load starts here.
        loadRecords()
    }

    fun loadRecords() {
        // "createTime" and the empty last argument are fixed; only the type filter varies.
        presenter?.loadVisaList("createTime", serialType, "")
    }

    fun openRecord(record: VisaListBean.DataBean.ListBean) {
        val intent = Intent(this, EngineerDetailActivity::class.java)
        // EngineerDetailActivity reads the serialId back under the same serialIdKey().
        intent.putExtra(serialIdKey(), record.serialId)
        startActivity(intent)
    }

    /** Loads the types once, then drops them down under the filter. */
    fun showTypes() {
        // With no entries yet, the dictionary is requested and the tap ends. showRecordStatus
        // calls back once the entries arrive.
        if (types.isEmpty()) {
            presenter?.loadRecordStatus("serialType")
            return
        }
        // The window is built on the first open with types as its list, then kept in typeWindow
        // and reused on later taps.
        val window = typeWindow ?: CommandManageWindow(this, types).also { window ->
            window.setOnItemClickListener(object : CommandManageWindow.OnItemClickListenerX {
                override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val type = types[position]
                    // Stores the picked value, shows its label on the filter and reloads. Picking
                    // 全部 clears the filter value.
                    serialType = type.value
                    findViewById<TextView>(R.id.tv_certificate_type).text = type.label
                    loadRecords()
                }

                override fun bindItem(holder: BaseViewHolder, item: Any) {
                    holder.setText(R.id.tv_popup_menu_name, (item as RecordStatusBean.DataBean.ListBean).label)
                }
            })
            window.setOnDismissListener(CreateTypeDialogDismissListener(window, this))
            typeWindow = window
        }
        findViewById<TextView>(R.id.tv_certificate_type).setTextColor(Color.parseColor("#2F7BF5"))
        window.rotateArrowUp(findViewById<ImageView>(R.id.imv_arrow_status))
        window.showPopupWindow(findViewById<View>(R.id.tv_certificate_type))
    }

    override fun showVisaList(visaListBean: VisaListBean) {
        records.clear()
        records.addAll(visaListBean.data?.list ?: ArrayList())
        adapter?.notifyDataSetChanged()
    }

    override fun showRecordStatus(recordStatusBean: RecordStatusBean) {
        types.clear()
        // A leading 全部 entry with an empty value keeps types non-empty after any answer, so the
        // showTypes call below opens the window instead of requesting again. For server types X
        // and Y, the list reads 全部, X, Y.
        val all = RecordStatusBean.DataBean.ListBean()
        all.label = "全部"
        all.value = ""
        types.add(all)
        // Null data or a null list leaves only the 全部 entry.
        types.addAll(recordStatusBean.data?.list ?: ArrayList())
        showTypes()
    }

    override fun showError(error: String) {
        ToastUtils.show(error)
    }

    override fun onLeftClick(v: View?) {
        finish()
    }

    override fun onTitleClick(v: View?) {
    }

    override fun onRightClick(v: View?) {
    }
}
