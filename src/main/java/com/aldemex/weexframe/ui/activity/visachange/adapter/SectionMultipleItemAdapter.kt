/*
 * Binds a sectioned list of project attachment rows: section headers show their header text, and
 * attachment rows show a file name with an icon chosen from that name. Both item types inflate the
 * same row layout, but only TYPE_ATTACHMENT rows get bound, and TYPE_TEXT rows stay as inflated.
 * Taps on four child views of an attachment row are registered so they reach whatever item-child
 * click listener the host sets on this adapter.
 */
package com.aldemex.weexframe.ui.activity.visachange.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.aldemex.weexframe.R
import com.lornelor.entity.visachange.EngineerDetailBean
import com.lornelor.entity.visachange.SectionGCFJMultipleItem

/**
 * layoutResId is passed on as the section header layout, the one whose tv_project_attach_header
 * convertHead2 fills.
 */
class SectionMultipleItemAdapter(layoutResId: Int, data: MutableList<SectionGCFJMultipleItem>) :
        BaseSectionMultiItemQuickAdapter<SectionGCFJMultipleItem, BaseViewHolder>(layoutResId, data) {

    init {
        // Both types share item_project_attachment, so the view ids used below exist for either
        // type.
        addItemType(SectionGCFJMultipleItem.TYPE_TEXT, R.layout.item_project_attachment)
        addItemType(SectionGCFJMultipleItem.TYPE_ATTACHMENT, R.layout.item_project_attachment)
    }

    override fun convert(helper: BaseViewHolder, item: SectionGCFJMultipleItem) {
        convertAttachment(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionGCFJMultipleItem) {
        convertHead2(helper, item)
    }

    protected fun convertAttachment(helper: BaseViewHolder, item: SectionGCFJMultipleItem) {
        // In this holder, setGone with true makes the icon visible.
        if (helper.itemViewType == SectionGCFJMultipleItem.TYPE_ATTACHMENT) {
            helper.setGone(R.id.imv_project_attach_icon, true)
            val imvIcon = helper.getView<ImageView>(R.id.imv_project_attach_icon)

            // Only the two file bean types are recognised; any other mObject leaves name and icon
            // unset but still gets its clicks registered. A null name sets null text and skips the
            // icon.
            if(item.mObject is EngineerDetailBean.DataBean.ListBean.GcFilesBean){
                val itemBean = item.mObject as EngineerDetailBean.DataBean.ListBean.GcFilesBean
                helper.setText(R.id.tv_project_attach_name, itemBean.name)
                itemBean.name?.let { imvIcon.setBackgroundResource(getFileIcon(it)) }

            }else if(item.mObject is EngineerDetailBean.DataBean.ListBean.YbgcFilesBean) {
                val itemBean = item.mObject as EngineerDetailBean.DataBean.ListBean.YbgcFilesBean
                helper.setText(R.id.tv_project_attach_name, itemBean.name)
                itemBean.name?.let { imvIcon.setBackgroundResource(getFileIcon(it)) }

            }
            helper.addOnClickListener(R.id.constraint_attach_layout)
                    .addOnClickListener(R.id.tv_project_attach_name)
                    .addOnClickListener(R.id.imv_project_attach_icon)
                    .addOnClickListener(R.id.layout_attachment)
        }
    }

    // Picks the icon drawable from the file extension in the name
    private fun getFileIcon(name: String): Int {
        // Matching uses contains on the lowercased name, so the first extension found anywhere
        // wins in this order: "Plan.PDF" gives ic_pdf, and "a.xlsx" matches .xls.
        return if (name.toLowerCase().contains(".doc")) {
            R.drawable.ic_docx
        } else if (name.toLowerCase().contains(".docx")) {
            R.drawable.ic_docx
        } else if (name.toLowerCase().contains(".xls")) {
            R.drawable.ic_xls
        } else if (name.toLowerCase().contains(".ppt")) {
            R.drawable.ic_ppt
        } else if (name.toLowerCase().contains(".pdf")) {
            R.drawable.ic_pdf
        } else if (name.toLowerCase().contains(".png")) {
            R.drawable.ic_png
        } else if (name.toLowerCase().contains(".txt")) {
            R.drawable.ic_txt
        } else {
            R.drawable.ic_unknown
        }
    }

    protected fun convertHead2(helper: BaseViewHolder, item: SectionGCFJMultipleItem) {
        helper.setText(R.id.tv_project_attach_header, item.header)
    }


}
