/*
 * Shows one visa record on two pages, detail and approval history. It passes the intent's serialId
 * to both fragments before the pager adapter attaches them, and routes activity results to the
 * detail page.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.aldemex.weexframe.R
import com.hjq.bar.TitleBar
import com.library.base.base.kotlin.BaseActivityK
import com.library.base.base.kotlin.BaseFragmentK

/**
 * 签证单详情: hosts EngineerDetailFragment (the record, agree or disagree) and EngineerHistoryFragment
 * (its approval history) for the record whose serialId the intent carries.
 */
class EngineerDetailActivity : BaseActivityK() {
    override val layoutId: Int = R.layout.visachange_activity_engineer_detail
    override val titleBarId: Int = R.id.titleBar

    val detailFragment = EngineerDetailFragment()
    val historyFragment = EngineerHistoryFragment()

    override fun initView() {
        // A missing extra becomes an empty id rather than null.
        val serialId = intent.getStringExtra(serialIdKey()) ?: ""
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.visachange_engineer_detail_title)
        // The two pages get the same serialId under different keys: BaseFragmentK.pValueKey here
        // and serialIdKey() for the history page.
        detailFragment.arguments = Bundle().apply { putString(BaseFragmentK.pValueKey, serialId) }
        historyFragment.arguments = Bundle().apply { putString(serialIdKey(), serialId) }
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = VisaPagerAdapter(supportFragmentManager, listOf(detailFragment, historyFragment),
                resources.getStringArray(R.array.visachange_engineer_tabs))
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera and the picker answer the activity; the detail page is the one that asked.
        val shownDetail = supportFragmentManager.fragments.filterIsInstance<EngineerDetailFragment>().firstOrNull() ?: detailFragment
        shownDetail.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLeftClick(v: View?) {
        finish()
    }

    override fun onTitleClick(v: View?) {
    }

    override fun onRightClick(v: View?) {
    }
}
