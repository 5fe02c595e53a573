/*
 * Holds the same response-and-list layout as the other beans, but every level implements
 * Serializable so the whole graph can go through Java serialization. Any nested type added later
 * must also implement it, or serializing fails.
 */
package com.lornelor.entity.visachange

import java.io.Serializable

class RecordStatusBean : Serializable {

    var resultCode: Int = 0
    var message: String? = null
    var data: DataBean? = null

  class DataBean : Serializable {
        var list: List<ListBean>? = null


        class ListBean : Serializable {

            var createBy: String? = null
            var createDate: Long = 0
            var delFlag: String? = null
            var description: String? = null
            var id: String? = null
            var isAutoGenerateId: String? = null
            var label: String? = null
            var parentId: String? = null
            var remarks: String? = null
            var sort: Double = 0.toDouble()
            var type: String? = null
            var updateBy: String? = null
            var updateDate: Long = 0
            /**
             * Non-null with an empty default, unlike label and the other strings.
             */
            var value: String = ""
        }
    }
}
