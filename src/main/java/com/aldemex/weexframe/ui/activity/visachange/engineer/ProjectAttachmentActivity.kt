/*
 * Turns the serialized change item from the intent into one flat list of section headers and file
 * rows, shown by SectionMultipleItemAdapter. A child click on a row opens that row's file path
 * with an ACTION_VIEW intent.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.activity.visachange.adapter.SectionMultipleItemAdapter
import com.hjq.bar.TitleBar
import com.library.base.base.kotlin.BaseActivityK
import com.lornelor.entity.visachange.EngineerDetailBean
import com.lornelor.entity.visachange.SectionGCFJMultipleItem

/**
 * 项目附件: a change item's files (extra "EngineerDetailObject"), the works-quantity files and the
 * estimated-works files under their own headers; a file opens through the system's viewer.
 */
class ProjectAttachmentActivity : BaseActivityK() {
    override val layoutId: Int = R.layout.visachange_activity_project_attachment
    override val titleBarId: Int = R.id.titleBar

    val items: MutableList<SectionGCFJMultipleItem> = ArrayList()

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.visachange_project_attachment_title)
        // A missing extra leaves the list empty. Each file list adds its header only when it has
        // entries, so two works-quantity files and no estimated files give the 工程量附件 header
        // followed by two file rows.
        val bean = intent.getSerializableExtra("EngineerDetailObject") as EngineerDetailBean.DataBean.ListBean?
        bean?.gcFiles?.takeIf { it.isNotEmpty() }?.let { files ->
            items.add(SectionGCFJMultipleItem(true, "工程量附件"))
            files.forEach { items.add(SectionGCFJMultipleItem(SectionGCFJMultipleItem.TYPE_ATTACHMENT, it)) }
        }
        bean?.ybgcFiles?.takeIf { it.isNotEmpty() }?.let { files ->
            items.add(SectionGCFJMultipleItem(true, "预估工程附件"))
            files.forEach { items.add(SectionGCFJMultipleItem(SectionGCFJMultipleItem.TYPE_ATTACHMENT, it)) }
        }
        val adapter = SectionMultipleItemAdapter(R.layout.item_project_attachment, items)
        // The position indexes items directly, headers included.
        adapter.setOnItemChildClickListener { _, _, position -> open(items[position].mObject) }
        findViewById<RecyclerView>(R.id.recy_project_attachment).apply {
            layoutManager = LinearLayoutManager(this@ProjectAttachmentActivity)
            this.adapter = adapter
        }
    }

    private fun open(file: Any?) {
        // Only the two file bean types carry a path. Anything else, such as a header's object, or
        // a null path ends the click with nothing opened.
        val path = when (file) {
            is EngineerDetailBean.DataBean.ListBean.GcFilesBean -> file.path
            is EngineerDetailBean.DataBean.ListBean.YbgcFilesBean -> file.path
            else -> null
        } ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
    }

    override fun onLeftClick(v: View?) {
        finish()
    }

    override fun onTitleClick(v: View?) {
    }

    override fun onRightClick(v: View?) {
    }
}
