/*
 * Shows one command order on two pages and keeps them fed with its details. The commandId from the
 * intent drives every load: onPostCreate fetches it, and onResume fetches again once a first
 * detail has arrived, so returning from ApproveActivity refreshes the pages. Each answer is stored
 * in detail and pushed by applyDetail into whichever fragments have views. The title bar's right
 * text follows enableButton.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.View
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.engineer.presenter.CommandDetailPresenter
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.hjq.bar.TitleBar
import com.jx.library.utils.ToastUtils
import com.library.base.base.kotlin.BaseFragmentK
import com.library.base.base.kotlin.BaseMvpActivityK
import com.library.base.mvp.library.CreatePresenter
import com.lornelor.entity.visachange.CommandDetailsBean

/**
 * 命令单详情: hosts OrderDetailsFragment (the order) and AlterationsFragment (its rectification), fed
 * with the order's details; while the order waits for its check (enableButton), the title bar's
 * 确认 opens ApproveActivity.
 */
@CreatePresenter(presenter = [CommandDetailPresenter::class])
class OrderDetailsActivity : BaseMvpActivityK<CommandDetailPresenter>(), VisaContract.CommandDetailView {
    override val layoutId: Int = R.layout.visachange_activity_order_details
    override val titleBarId: Int = R.id.titleBar

    var commandId: String = ""
    /**
     * Latest order details. It stays null until the first answer, and while it is null
     * applyDetail, onResume and onRightClick do nothing.
     */
    var detail: CommandDetailsBean.DataBean? = null
    val orderFragment = OrderDetailsFragment()
    val alterationsFragment = AlterationsFragment()

    override fun initView() {
        commandId = intent.getStringExtra(COMMAND_ID) ?: ""
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.visachange_order_details_title)
        // Both pages receive commandId: the order page under serialIdKey() and the rectification
        // page under BaseFragmentK.pValueKey.
        orderFragment.arguments = Bundle().apply { putString(serialIdKey(), commandId) }
        alterationsFragment.arguments = Bundle().apply { putString(BaseFragmentK.pValueKey, commandId) }
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = VisaPagerAdapter(supportFragmentManager, listOf(orderFragment, alterationsFragment),
                resources.getStringArray(R.array.visachange_order_tabs))
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
        // A page shows the details once its view exists and again when it is selected (the
        // rectification page builds its lists only then, BaseFragmentK.lazyInit).
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                applyDetail()
            }
        })
        // With recursive set to false, only fragments directly in this manager trigger the
        // callback, not their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                applyDetail()
            }
        }, false)
    }

    fun applyDetail() {
        val data = detail ?: return
        // Walks the manager's fragments rather than the fields, so pages restored after recreation
        // are fed too. A page without a view is skipped and gets the detail later from the
        // view-created callback.
        for (f in supportFragmentManager.fragments) {
            if (f is OrderDetailsFragment && f.view != null) {
                f.showOrderDetail(data)
            }
            if (f is AlterationsFragment && f.view != null) {
                f.setCommandDetails(data)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter?.loadCommandDetail(commandId)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only once some detail has been shown, so a resume before the first answer adds
        // no second request to the one from onPostCreate.
        if (detail != null) {
            presenter?.loadCommandDetail(commandId)
        }
    }

    override fun showCommandDetail(commandDetail: CommandDetailsBean) {
        // A response without data changes nothing, leaving the previous detail and title in place.
        val data = commandDetail.data ?: return
        detail = data
        applyDetail()
        // enableButton is compared with true, so a null value hides the text just as false does.
        findViewById<TitleBar>(R.id.titleBar).setRightTitle(if (data.enableButton == true) getString(R.string.visachange_approve_confirm) else "")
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
        val data = detail ?: return
        // Uses the same enableButton check as the title text, so a tap on the empty right title
        // does nothing.
        if (data.enableButton != true) {
            return
        }
        val intent = Intent(this, ApproveActivity::class.java)
        intent.putExtra(COMMAND_ID, commandId)
        intent.putExtra(serialIdKey(), data.recommandRecord?.serialId)
        intent.putExtra(ApproveActivity.PROJECT_ID, data.recommandRecord?.projectId)
        startActivity(intent)
    }

    companion object {
        const val COMMAND_ID = "commandId"
    }
}
