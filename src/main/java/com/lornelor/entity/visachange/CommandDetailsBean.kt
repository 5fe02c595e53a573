/*
 * Holds a result code, a message and an optional data section as mutable properties with no logic
 * of their own. The data section groups one rechange record, one recommand record and three
 * optional lists: change-fixed records, log entries and recommand details. Each has its own nested
 * class. Every class declares only var properties with initial values, so each can be built with
 * no arguments and filled field by field in any order. Nothing here validates, links or derives
 * values, so null checks and cross-field consistency are left to the code that reads these
 * objects.
 */
package com.lornelor.entity.visachange

/**
 * Top-level holder: data carries the payload, while message and resultCode describe the outcome.
 * Since no constructor is declared, the implicit no-argument one leaves every property at the
 * default shown.
 */
class CommandDetailsBean {
    /**
     * Stays null unless assigned, so readers must null-check before reaching any nested record or
     * list.
     */
    var data: DataBean? = null
    var message: String? = null
    /**
     * Non-null Int starting at 0, so an object whose code was never set reads exactly like one
     * explicitly set to 0.
     */
    var resultCode = 0

    /**
     * A nested (not inner) class, so it holds no reference to an outer CommandDetailsBean and can
     * be created alone as CommandDetailsBean.DataBean().
     */
    class DataBean {

        /**
         * Declared nullable yet initialised to false, so it has three states. It is null only if
         * something assigns null, and readers comparing with true treat null the same as false.
         */
        var enableButton: Boolean? = false
        var rechangeRecord: RechangeRecordBean? = null
        var recommandRecord: RecommandRecordBean? = null
        /**
         * Each of these lists may be null as well as empty, and the two cases are not merged here,
         * so callers must handle both.
         */
        var changefixedRecordList: List<ChangefixedRecordListBean>? = null
        var rechangeRecordLogList: List<RechangeRecordLogListBean>? = null
        var recommandRecordDetail: List<RecommandRecordDetailBean>? = null

        /**
         * Record read through DataBean.rechangeRecord; most fields are nullable strings, with a
         * few numeric ones that default to 0.
         */
        class RechangeRecordBean {
            var bukrs: String? = null
            var changeDesc: String? = null
            /**
             * Starts as an empty string rather than null, as do changeStartTime and endTime. A
             * never-set value therefore passes a null check, and only a blank check reveals it.
             */
            var changeEndTime: String? = ""
            /**
             * Kept as a separate field from changeEndTime; no code here converts between the two
             * or keeps them in step, so each must be set on its own.
             */
            var changeEndTimeString: String? = null
            var changeReason: String? = null
            var changeReasonDesc: String? = null
            var changeStartTime: String? = ""
            var changeStartTimeString: String? = null
            var changeStyle: String? = null
            var changeUpTime: String? = null
            var changeUpTimeString: String? = null
            var chargeType: String? = null
            var checkTime: String? = null
            var checkcountId: String? = null
            var checkcountName: String? = null
            var checkcountPhone: String? = null
            var checkcoutDesc: String? = null
            var checkoutLoginName: String? = null
            var coopCompanyId: String? = null
            var coopCompanyName: String? = null
            var cpCostId: String? = null
            var cpCostLoginName: String? = null
            var cpCostManagerId: String? = null
            var cpCostManagerLoginName: String? = null
            var cpCostManagerName: String? = null
            var cpCostManagerPhone: String? = null
            var cpCostName: String? = null
            var cpCostPhone: String? = null
            var createBy: String? = null
            var createDate: String? = null
            /**
             * A Long defaulting to 0, while createDate beside it is a String, so the two carry
             * creation data in unrelated forms and are not tied together.
             */
            var createTime: Long = 0
            var createUserId: String? = null
            var createUserLoginName: String? = null
            var createUserName: String? = null
            var createUserPhone: String? = null
            var createrType: String? = null
            var delFlag: String? = null
            var deleteFlag: String? = null
            var endTime: String? = ""
            var endTimeString: String? = null
            var id: String? = null
            var isAutoGenerateId: String? = null
            var isSapRechange: String? = null
            var jfgcsDesc: String? = null
            var jfgcsId: String? = null
            var jfgcsLoginName: String? = null
            var jfgcsLoginPhone: String? = null
            var jfgcsName: String? = null
            var jobFlagCommand: String? = null
            var jobFlagCommandUpdateTime: String? = null
            var mdp: String? = null
            var newEndDate: String? = null
            var ownTime: String? = null
            var owncheckDesc: String? = null
            var owncheckId: String? = null
            var owncheckLoginName: String? = null
            var owncheckName: String? = null
            var owncheckPhone: String? = null
            var projectCode: String? = null
            var projectId: String? = null
            var projectItemCode: String? = null
            var projectItemId: String? = null
            var projectItemName: String? = null
            var projectManagerId: String? = null
            var projectManagerLoginName: String? = null
            var projectManagerName: String? = null
            var projectManagerPhone: String? = null
            var projectName: String? = null
            /**
             * A Long here, but RecommandRecordBean declares its receiveTime as a String, so the
             * same name must be read differently in the two classes.
             */
            var receiveTime: Long = 0
            var reviseId: String? = null
            var reviseIdCreateDate: String? = null
            var serialId: String? = null
            var serialType: String? = null
            var serialTypeName: String? = null
            /**
             * Non-null Int starting at 0; statusDesc is a separate field that is not derived from
             * this number, so updating one leaves the other unchanged.
             */
            var status: Int = 0
            var statusDesc: String? = null
            var type1: String? = null
            var type1id: String? = null
            var type2: String? = null
            var type2id: String? = null
            var type3: String? = null
            var type3id: String? = null
            var updateBy: String? = null
            var updateDate: String? = null
            var updateTime: Long = 0
        }

        /**
         * Record read through DataBean.recommandRecord; unlike RechangeRecordBean, its updateTime
         * and receiveTime are strings.
         */
        class RecommandRecordBean {
            var ccUnit: String? = null
            var changeReason: String? = null
            var changeStyle: String? = null
            var commandId: String? = null
            var commandNo: String? = null
            var contractId: String? = null
            var contractName: String? = null
            var contractNumber: String? = null
            var coopCompanyCode: String? = null
            var coopCompanyId: String? = null
            var coopCompanyName: String? = null
            var createBy: String? = null
            var createDate: String? = null
            var createId: String? = null
            var createLoginName: String? = null
            var createName: String? = null
            var createPhone: String? = null
            var csjehz: String? = null
            var delFlag: String? = null
            var deleteFlag: String? = null
            // 结束
            var end: String? = null
            var exportVal: String? = null
            var id: String? = null
            /**
             * Star-projected list, so the element type is not fixed and each element reads as
             * Any?, leaving the cast to the caller; projectIdList below works the same way.
             */
            var idList: List<*>? = null
            /**
             * Non-null Int starting at 0, so an unset flag cannot be told apart from an explicit
             * 0.
             */
            var ifSend: Int = 0
            var isAutoGenerateId: String? = null
            var isSapRechange: String? = null
            var k2Id: String? = null
            var primaryUnit: String? = null
            var projectCode: String? = null
            var projectId: String? = null
            var projectIdList: List<*>? = null
            var projectItemCode: String? = null
            var projectItemId: String? = null
            var projectItemName: String? = null
            var projectManagerName: String? = null
            var projectName: String? = null
            var qualityDesc: String? = null
            var receiveTime: String? = null
            var recommandStatus: String? = null
            var recommandStatusDesc: String? = null
            var reviseId: String? = null
            var sendSapFlag: String? = null
            var sendTime: String? = null
            var serialId: String? = null
            var serialType: String? = null
            var sources: String? = null
            /**
             * Both version counters, this one and sureVersion, are non-null Ints that start at 0
             * and are never incremented by code in this class.
             */
            var srmVersion: Int = 0
            var status: Int = 0
            var statusDesc: String? = null
            var step: String? = null
            var sureVersion: Int = 0
            var updateBy: String? = null
            var updateDate: String? = null
            var updateTime: String? = null
            var userId: String? = null
            var aldemexIdName: String? = null
        }

        /**
         * One element of DataBean.changefixedRecordList; it carries several star-projected lists
         * whose element types are left to the reader.
         */
        class ChangefixedRecordListBean {
            var checkDesc: String? = null
            var checkTime: String? = null
            var checkUserId: String? = null
            var checkUserLoginName: String? = null
            var checkUserName: String? = null
            var checkUserPhone: String? = null
            var commandId: String? = null
            var commandNo: String? = null
            var coopCompanyId: String? = null
            var coopCompanyName: String? = null
            var createBy: String? = null
            var createDate: String? = null
            var createTime: Long = 0
            var dealUserId: String? = null
            var dealUserLoginName: String? = null
            var dealUserName: String? = null
            var dealUserPhone: String? = null
            var delFlag: String? = null
            var deleteFlag: String? = null
            var end: String? = null
            var endTime: String? = null
            var fileGroupId: String? = null
            var finishDesc: String? = null
            var gcl: String? = null
            var gclFiles: List<*>? = null
            var id: String? = null
            var ifCheck: String? = null
            var isAutoGenerateId: String? = null
            var jobFlag: String? = null
            var online: String? = null
            var ownCountUserId: String? = null
            var ownCountUserLoginName: String? = null
            var ownCountUserName: String? = null
            var ownCountUserPhone: String? = null
            var ownDesc: String? = null
            /**
             * A Long here, whereas RechangeRecordBean declares ownTime as a nullable String.
             */
            var ownTime: Long = 0
            var projectId: String? = null
            var projectItemId: String? = null
            var projectName: String? = null
            var rechangeGroupId: String? = null
            var rechangeRecordAttachmentList: List<*>? = null
            var rechangeRecordDetailList: List<*>? = null
            var serialId: String? = null
            /**
             * Non-null Int at 0, kept apart from status below; the two are not linked here.
             */
            var settStatus: Int = 0
            var srmNo: String? = null
            var ssje: String? = null
            var ssjeFiles: List<*>? = null
            var status: Int = 0
            var stime: String? = null
            var sureId: String? = null
            var sureType: String? = null
            var updateBy: String? = null
            var updateDate: String? = null
            var updateTime: String? = null
        }

        /**
         * One entry of DataBean.rechangeRecordLogList. Here createDate is a Long defaulting to 0,
         * while the other classes declare createDate as a nullable String.
         */
        class RechangeRecordLogListBean {
            var commandId: String? = null
            var createBy: String? = null
            var createDate: Long = 0
            var delFlag: String? = null
            var deleteFlag: String? = null
            var end: String? = null
            var id: String? = null
            var images: List<*>? = null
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

            /** 真实发送时间 */
            var realSendTime: String? = null

            var remark: String? = null

            var remark2: String? = null

            var remark3: String? = null

            var remark4: String? = null

            /**
             * This field starts a plain set of send fields, and matching sets use the Last and
             * Warn suffixes for content, flag, time, title and real time. No code links the sets,
             * so each one is filled on its own.
             */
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

            /**
             * Nullable Int starting at null, unlike the status fields of the other classes, which
             * start at 0. Here an unset status is therefore visible as null.
             */
            var status: Int? = null

            /** 状态描述
             */
            var statusDesc: String? = null

            /** 状态更新时间
             */
            var statusTime: String? = null

            var step: String? = null

            var sureId: String? = null

            /** 更新人
             */
            var updateBy: String? = null

            /** 更新时间
             */
            var updateDate: String? = null
            var updateTime: String? = null
        }

        /**
         * One element of DataBean.recommandRecordDetail; it mixes nullable strings, star-projected
         * file lists and a few numeric counters.
         */
        class RecommandRecordDetailBean {
            var bukrs: String? = null
            var cbcsje: String? = null
            var commandId: String? = null
            var commandIdlist: List<*>? = null
            var createBy: String? = null
            var createDate: String? = null
            var czfg: String? = null
            var czfgDetail: String? = null
            var delFlag: String? = null
            var deleteFlag: String? = null
            var end: String? = null
            var fggcl: String? = null
            var finishDesc: String? = null
            var finishStatus: String? = null
            var finishStatusDesc: String? = null
            var gcFiles: List<*>? = null
            var id: String? = null
            var isAutoGenerateId: String? = null
            var jobFlagComplete: String? = null
            /**
             * A Long defaulting to 0, unlike the string-typed dates around it in this class.
             */
            var jobFlagCompleteUpdateTime: Long = 0
            var logTitle: String? = null
            var rechangeGroupId: String? = null
            /**
             * A non-null Int defaulting to 0 that is stored independently, not computed from
             * gcFiles or ybgcFiles, so it can differ from their sizes.
             */
            var recordAttachmentSize: Int = 0
            var rejectDate: String? = null
            var rejectDesc: String? = null
            var reviseDetails: String? = null
            var reviseId: String? = null
            var reviseItemId: String? = null
            var reviseItemIndex: String? = null
            var serialId: String? = null
            var statusList: List<*>? = null
            var updateBy: String? = null
            var updateDate: String? = null
            var ybgc: String? = null
            var ybgcDetail: String? = null
            var ybgcFiles: List<*>? = null
            var ybgcGuid: String? = null
            /**
             * Defaults to an empty string rather than null, unlike finishStatus and finishDesc, so
             * absence shows as blank, not null.
             */
            var finishDate: String? = ""
        }
    }
}
