/*
 * Shows a pull-to-refresh list of history entries for one serial id taken from the fragment
 * arguments. Each refresh calls the presenter's loadHistory, and the presenter answers through
 * showOrderHistory or showError, which end the refresh. initView must run before initData, because
 * the autoRefresh in initData relies on the listener and adapter wired up in initView. historyList
 * is shared with the adapter, so new results are copied into that same list and the adapter is
 * notified. Setting up the view also requests CALL_PHONE when it is not yet granted.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.Manifest
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.jx.library.utils.ToastUtils
import com.library.base.base.kotlin.BaseMvpFragmentK
import com.library.base.mvp.library.CreatePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.adapter.EngineerHistoryAdapter
import com.aldemex.weexframe.ui.activity.visachange.engineer.presenter.OrderDetailHistoryPresenter
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.lornelor.entity.visachange.EngineerHistoryBean
import kotlinx.android.synthetic.main.fragment_examine_approve_history.*

/**
 * 审批历史
 */

@CreatePresenter(presenter = [OrderDetailHistoryPresenter::class])
class EngineerHistoryFragment : BaseMvpFragmentK<OrderDetailHistoryPresenter>(), VisaContract.OrderDetailHistoryView {
    private var serialId: String? = null
    // The adapter holds this same list, so it is only cleared and refilled and never reassigned; a
    // new list would leave the adapter showing the old entries.
    private val historyList: MutableList<EngineerHistoryBean.DataBean.ListBean> = ArrayList()
    private var adapter: EngineerHistoryAdapter? = null

    override fun initView() {
        // When arguments exist but have no value for the key, the id becomes the empty string; the
        // exception is thrown only when there are no arguments at all.
        serialId = arguments?.getString(serialIdKey(), "") ?: throw IllegalStateException("EngineerHistoryFragment arguments mSerialId is NULL.")
        val PermissionArray = arrayOf(
                Manifest.permission.CALL_PHONE)
        // The request is made only when the permission is missing, and its results are not used.
        if (!XXPermissions.isHasPermission(activity, PermissionArray)) {
            XXPermissions.with(activity)
                    .constantRequest()
                    .permission(PermissionArray)
                    .request(object : OnPermission {
                        override fun hasPermission(granted: List<String>, isQuick: Boolean) {}
                        override fun noPermission(denied: List<String>, isQuick: Boolean) {}
                    })
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When serialId is null the listener returns without asking the presenter for
                // anything.
                presenter?.loadHistory(serialId ?: return)
            }
        })
        adapter = EngineerHistoryAdapter(historyList)
        recy_engineer_change?.adapter = adapter
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun showOrderHistory(historyBean: EngineerHistoryBean) {
        // A resultCode of 200 replaces the whole list, and a missing data or list counts as empty;
        // any other code keeps the old entries and shows the server message.
        if (historyBean.resultCode == 200) {
            refreshLayout.finishRefresh(true)
            historyList.clear()
            historyList.addAll(historyBean.data?.list ?: ArrayList())
            adapter?.notifyDataSetChanged()
        } else {
            ToastUtils.show(historyBean.message)
            refreshLayout.finishRefresh(false)
        }
    }

    override fun showError(msq: String?) {
        // Passing false ends the refresh animation as a failed refresh.
        refreshLayout.finishRefresh(false)
        ToastUtils.show(msq)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_examine_approve_history

    override fun isStateBridgeEnabled(): Boolean = false

}
