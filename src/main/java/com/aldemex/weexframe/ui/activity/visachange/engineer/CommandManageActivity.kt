/*
 * Lists command orders from CommandManagePresenter and narrows them with two drop-down filters
 * whose chosen values live in changeReason and recommandStatus. loadCommands sends both values,
 * first from onPostCreate and again after every pick. Each filter's entries are fetched on its
 * first tap: the show method asks for the dictionary and returns. showRecordStatus or
 * showRecordStatusChange then fills the matching list and calls that show method again, which now
 * builds and caches the window. Results replace the contents of commands, the list the inline
 * adapter reads.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.engineer.presenter.CommandManagePresenter
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.aldemex.weexframe.ui.dialog.CommandManageWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jx.library.utils.ToastUtils
import com.library.base.base.kotlin.BaseMvpActivityK
import com.library.base.mvp.library.CreatePresenter
import com.lornelor.entity.visachange.CommandListBean
import com.lornelor.entity.visachange.RecordStatusBean

/**
 * 命令单管理: the command orders, filtered by change reason (dictionary "changereason") and by status
 * (dictionary "recommandStatus"), each picked in a drop-down; a row opens the order's details.
 */
@CreatePresenter(presenter = [CommandManagePresenter::class])
class CommandManageActivity : BaseMvpActivityK<CommandManagePresenter>(), VisaContract.CommandManagerView {
    override val layoutId: Int = R.layout.activity_command_manage
    override val titleBarId: Int = R.id.titleBar

    /**
     * Backing list of the adapter. It is only cleared and refilled, never replaced, so the adapter
     * and the click handler keep seeing the same object.
     */
    val commands: MutableList<CommandListBean.DataBean.ListBean> = ArrayList()
    val reasons: MutableList<RecordStatusBean.DataBean.ListBean> = ArrayList()
    val statuses: MutableList<RecordStatusBean.DataBean.ListBean> = ArrayList()
    var reasonWindow: CommandManageWindow<RecordStatusBean.DataBean.ListBean>? = null
    var statusWindow: CommandManageWindow<RecordStatusBean.DataBean.ListBean>? = null
    /**
     * Value of the picked reason entry, sent as the last argument of loadCommands. The 全部 entry
     * sets it back to empty.
     */
    var changeReason = ""
    var recommandStatus = ""
    private var adapter: BaseQuickAdapter<CommandListBean.DataBean.ListBean, BaseViewHolder>? = null

    override fun initView() {
        // Reuses the log row layout: the order number (or the id when that is null) as the title,
        // then the project name, change reason and status text in the other three slots.
        adapter = object : BaseQuickAdapter<CommandListBean.DataBean.ListBean, BaseViewHolder>(R.layout.visachange_item_log, commands) {
            override fun convert(helper: BaseViewHolder, item: CommandListBean.DataBean.ListBean) {
                helper.setText(R.id.tv_log_title, item.commandNo ?: item.id ?: "")
                        .setText(R.id.tv_log_user, item.projectName ?: "")
                        .setText(R.id.tv_log_content, item.changeReason ?: "")
                        .setText(R.id.tv_log_time, item.recommandStatusDesc ?: "")
            }
        }
        // The adapter shows commands directly, so the clicked position indexes that list.
        adapter?.setOnItemClickListener { _, _, position -> openCommand(commands[position]) }
        findViewById<RecyclerView>(R.id.recy_command_list).apply {
            layoutManager = LinearLayoutManager(this@CommandManageActivity)
            adapter = this@CommandManageActivity.adapter
        }
        findViewById<View>(R.id.tv_command_reasons).setOnClickListener { showReasons() }
        findViewById<View>(R.id.tv_command_status).setOnClickListener { showStatuses() }
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The presenter is attached after initView (BaseMvpActivityK), so the first load starts here.
        loadCommands()
    }

    fun loadCommands() {
        // "createDate" and the empty third argument are fixed; only the two filter values change
        // between calls.
        presenter?.loadCommands("createDate", recommandStatus, "", changeReason)
    }

    fun openCommand(command: CommandListBean.DataBean.ListBean) {
        val intent = Intent(this, OrderDetailsActivity::class.java)
        // OrderDetailsActivity reads the id back under this same COMMAND_ID key.
        intent.putExtra(OrderDetailsActivity.COMMAND_ID, command.id)
        startActivity(intent)
    }

    private fun newWindow(items: MutableList<RecordStatusBean.DataBean.ListBean>, label: Int,
                          onPicked: (RecordStatusBean.DataBean.ListBean) -> Unit): CommandManageWindow<RecordStatusBean.DataBean.ListBean> {
        val window = CommandManageWindow(this, items)
        window.setOnItemClickListener(object : CommandManageWindow.OnItemClickListenerX {
            override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A pick writes the entry's label into the filter's text view, stores its value
                // through onPicked and reloads the list. Picking 全部 shows 全部 and clears the
                // filter.
                findViewById<TextView>(label).text = items[position].label
                onPicked(items[position])
                loadCommands()
            }

            override fun bindItem(holder: BaseViewHolder, item: Any) {
                holder.setText(R.id.tv_popup_menu_name, (item as RecordStatusBean.DataBean.ListBean).label)
            }
        })
        return window
    }

    fun showReasons() {
        // With no entries yet, the dictionary is requested and the tap ends here. showRecordStatus
        // refills reasons and calls back, so the window opens once the data arrives.
        if (reasons.isEmpty()) {
            presenter?.loadRecordStatus("changereason")
            return
        }
        // The window is built on the first open and kept in reasonWindow, so later taps reuse it
        // along with its listeners.
        val window = reasonWindow ?: newWindow(reasons, R.id.tv_command_reasons) { changeReason = it.value }.also {
            it.setOnDismissListener(CommandManageActivityCreateReasonDialogLambda1(it, this))
            reasonWindow = it
        }
        findViewById<TextView>(R.id.tv_command_reasons).setTextColor(Color.parseColor("#2F7BF5"))
        window.rotateArrowUp(findViewById<ImageView>(R.id.imv_arrow_reason))
        window.showPopupWindow(findViewById<View>(R.id.tv_command_reasons))
    }

    fun showStatuses() {
        // Same lazy load as the reasons, with showRecordStatusChange refilling statuses and
        // calling back.
        if (statuses.isEmpty()) {
            presenter?.loadRecordStatus("recommandStatus")
            return
        }
        val window = statusWindow ?: newWindow(statuses, R.id.tv_command_status) { recommandStatus = it.value }.also {
            it.setOnDismissListener(CommandManageActivityCreateStatusDialogLambda1(it, this))
            statusWindow = it
        }
        findViewById<TextView>(R.id.tv_command_status).setTextColor(Color.parseColor("#2F7BF5"))
        window.rotateArrowUp(findViewById<ImageView>(R.id.imv_arrow_status))
        window.showPopupWindow(findViewById<View>(R.id.tv_command_status))
    }

    private fun fill(target: MutableList<RecordStatusBean.DataBean.ListBean>, bean: RecordStatusBean) {
        target.clear()
        // A 全部 entry with an empty value always comes first, so after any response the list holds
        // at least one entry and the show method does not request again. For server entries A and
        // B, the list becomes 全部, A, B.
        val all = RecordStatusBean.DataBean.ListBean()
        all.label = "全部"
        all.value = ""
        target.add(all)
        target.addAll(bean.data?.list ?: ArrayList())
    }

    override fun showCommandList(commandListBean: CommandListBean) {
        commands.clear()
        // Null data or a null list leaves the list empty.
        commands.addAll(commandListBean.data?.list ?: ArrayList())
        adapter?.notifyDataSetChanged()
    }

    override fun showRecordStatus(recordStatusBean: RecordStatusBean) {
        fill(reasons, recordStatusBean)
        showReasons()
    }

    override fun showRecordStatusChange(recordStatusBean: RecordStatusBean) {
        fill(statuses, recordStatusBean)
        showStatuses()
    }

    override fun showError(error: String?) {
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
