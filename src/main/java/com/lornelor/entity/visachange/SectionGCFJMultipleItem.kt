/*
 * Wraps either a section header string or a content object tagged with a view type, for use in a
 * sectioned multi-type list adapter.
 */
package com.lornelor.entity.visachange

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.SectionMultiEntity

class SectionGCFJMultipleItem : SectionMultiEntity<Any>, MultiItemEntity {
    private var itemType = TYPE_ATTACHMENT
    var mObject: Any? = null

    constructor(itemType: Int, mObj: Any) : super(mObj) {
        this.mObject = mObj
        this.itemType = itemType
    }

    /**
     * Header items keep the default TYPE_ATTACHMENT and leave mObject null.
     */
    constructor(isHeader: Boolean, header: String) : super(isHeader, header) {}

    override fun getItemType(): Int {
        return itemType
    }


    companion object {
        val TYPE_TEXT = 1
        val TYPE_ATTACHMENT = 2
    }
}
