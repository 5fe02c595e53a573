/*
 * Holds a paged result of change records as plain mutable properties with no logic. The outer
 * object carries a result code, a message and an optional data block. The data block carries
 * paging numbers and a list of records, and each record is a flat set of fields. Nothing here
 * validates, converts or links fields, so whatever fills these objects decides which fields are
 * set, and readers must handle nulls at each level.
 */
package com.lornelor.entity.visachange

class VisaListBean {

    /**
     * Null until assigned, so a reader must check it before reaching the paging fields or the
     * list.
     */
    var data: DataBean? = null
    var message: String? = null
    /**
     * Defaults to 0, so an unset code reads the same as a code of 0.
     */
    var resultCode = 0

    class DataBean {

        var start: String? = null
        /**
         * The paging numbers are stored as given, and nothing here checks that pageNo, pageSize
         * and total agree with each other or with the list size.
         */
        var pageNo = 0
        var pageSize = 0
        var total = 0
        /**
         * Null and empty are distinct states here, so code walking the records should treat both
         * as meaning no records.
         */
        var list: List<ListBean>? = null

        class ListBean {

            var id: String? = null
            var serialId: String? = null
            var bukrs: String? = null
            var mdp: String? = null
            var coopCompanyId: String? = null
            var coopCompanyName: String? = null
            var projectId: String? = null
            var projectCode: String? = null
            var projectName: String? = null
            var projectItemId: String? = null
            var projectItemCode: String? = null
            var projectItemName: String? = null
            var changeStyle: String? = null
            var changeReason: String? = null
            var chargeType: String? = null
            var changeDesc: String? = null
            var owncheckDesc: String? = null
            var jfgcsId: String? = null
            var jfgcsName: String? = null
            var jfgcsLoginName: String? = null
            var jfgcsLoginPhone: String? = null
            /**
             * Time values come in pairs, a Long and a separate String such as
             * changeStartTimeString. Nothing here derives one from the other, so they can
             * disagree, and a Long left at 0 cannot be told apart from an explicit 0.
             */
            var changeStartTime: Long = 0
            var changeEndTime: Long = 0
            var jobFlagCommand: String? = null
            var jobFlagCommandUpdateTime: Long = 0
            var checkcountId: String? = null
            var checkcountName: String? = null
            var checkcountPhone: String? = null
            var createUserId: String? = null
            var createUserLoginName: String? = null
            var createUserName: String? = null
            var createUserPhone: String? = null
            var createTime: Long = 0
            var updateTime: Long = 0
            var reviseId: String? = null
            var reviseIdCreateDate: String? = null
            var checkTime: String? = null
            var ownTime: String? = null
            var createrType: String? = null
            var statusDesc: String? = null
            var type1id: String? = null
            var type1: String? = null
            var type2id: String? = null
            var type2: String? = null
            var type3id: String? = null
            var type3: String? = null
            /**
             * Unlike statusDesc, this is an Int defaulting to 0, and this class holds no mapping
             * between the two.
             */
            var status = 0
            var isAutoGenerateId: String? = null
            var isSapRechange: String? = null
            var serialType: String? = null
            var cpCostId: String? = null
            var cpCostName: String? = null
            var cpCostPhone: String? = null
            var cpCostLoginName: String? = null
            var projectManagerId: String? = null
            var projectManagerLoginName: String? = null
            var projectManagerName: String? = null
            var projectManagerPhone: String? = null
            var checkoutLoginName: String? = null
            var owncheckId: String? = null
            var owncheckName: String? = null
            var owncheckPhone: String? = null
            var owncheckLoginName: String? = null

            var cpCostManagerId: String? = null
            var cpCostManagerLoginName: String? = null
            var receiveTime: Long = 0

            var newEndDate: String? = null
            var endTime: Long = 0

            var deleteFlag: String? = null
            var cpCostManagerName: String? = null

            var cpCostManagerPhone: String? = null
            var endTimeString: String? = null
            var changeUpTime: Long = 0
            var changeUpTimeString: String? = null

            var checkcoutDesc: String? = null

            /**
             * These are set independently of changeStartTime and changeEndTime, with no conversion
             * between them.
             */
            var changeStartTimeString:String? = null
            var changeEndTimeString:String? = null
            /**
             * delFlag and deleteFlag are separate fields, so setting one leaves the other
             * unchanged.
             */
            var delFlag:String? = null
            var changeReasonDesc:String? = null
            var createBy:String? = null
            var createDate:String? = null
            var updateBy:String? = null
            var updateDate:String? = null

        }
    }
}
