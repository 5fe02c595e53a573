/*
 * Holds a result code, a message and an optional data object whose list carries entries made of
 * many mostly nullable fields, nested three levels deep. Every property is a public var with a
 * default value. An instance therefore starts empty and is filled by assignment. No code here
 * reads, checks or derives any value.
 */
package com.lornelor.entity.visachange

class EngineerHistoryBean {

    /**
     * Starts at 0 when never set, so an unset code looks the same as a real 0.
     */
    var resultCode: Int = 0
    var message: String? = null
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean {

            var commandId: String? = null
            var createBy: String? = null
            /**
             * Held as a Long starting at 0, while updateDate below is a nullable String, so the
             * two dates need different handling.
             */
            var createDate: Long = 0
            var delFlag: String? = null
            var deleteFlag: String? = null
            var end: String? = null
            var id: String? = null
            var isAutoGenerateId: String? = null
            var jobFlag: String? = null
            var logContent: String? = null
            var logFileGroupId: String? = null
            var logTitle: String? = null
            var logUserId: String? = null
            var logUserLoginName: String? = null
            var logUserName: String? = null
            var logUserPhone: String? = null
            var logUserRole: String? = null
            var realSendTime: String? = null
            var remark: String? = null
            var remark2: String? = null
            var remark3: String? = null
            var remark4: String? = null
            var sendContent: String? = null
            var sendContentLast: String? = null
            var sendContentWarn: String? = null
            var sendFlag: String? = null
            var sendFlagLast: String? = null
            var sendFlagWarn: String? = null
            var sendRealtimeLast: String? = null
            var sendRealtimeWarn: String? = null
            var sendTime: String? = null
            var sendTimeLast: String? = null
            var sendTimeWarn: String? = null
            var sendTitle: String? = null
            var sendTitleLast: String? = null
            var sendTitleWarn: String? = null
            var sendTo: String? = null
            var serialId: String? = null
            var status: Int = 0
            var statusDesc: String? = null
            /**
             * Non-null and starting as an empty string, unlike the other string fields, so readers
             * need no null check but must treat empty as unset.
             */
            var statusTime: String = ""
            var step: String? = null
            var sureId: String? = null
            var updateBy: String? = null
            var updateDate: String? = null
            var updateTime: String? = null
            /**
             * Starts as an empty list yet stays nullable, so assigning null is still allowed.
             */
            var images : List<String>?= ArrayList()
        }
    }
}
