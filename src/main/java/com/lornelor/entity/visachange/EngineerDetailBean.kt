/*
 * Holds a nested result object: an outer holder with a message and an integer code, and a data
 * part with one change record, a permission flag and a list of detail items, each item carrying
 * two lists of name-and-path file entries. Every class in the tree implements Serializable and
 * every property is mutable with a default, so an instance can be built empty, filled field by
 * field, then written whole with Java serialization. No method here reads or checks the values;
 * callers decide what the codes, flags and strings mean.
 */
package com.lornelor.entity.visachange

import java.io.Serializable

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; adding, removing or retyping a property changes it, and instances serialized
 * before the change then fail to read back with InvalidClassException.
 */
class EngineerDetailBean : Serializable {
    /**
     * Null until assigned, so callers must check it before reaching the record or the list.
     */
    var data: DataBean? = null

    var message: String? = null

    /**
     * Defaults to 0, so this class alone cannot tell a code that was never set from one set to 0.
     */
    var resultCode: Int = 0

    /**
     * A Kotlin nested class declared without inner holds no reference to the outer instance, so it
     * can be serialized on its own.
     */
    class DataBean : Serializable {
        var rechangeRecord: RechangeRecordBean? = null

        /**
         * Declared nullable although it starts as false, so readers have three states to handle:
         * true, false and null.
         */
        var hasPermission: Boolean? = false

        /**
         * Starts as an empty ArrayList and its type is non-null, so iterating it needs no null
         * check; an empty list simply means no items.
         */
        var list: List<ListBean> = ArrayList()


        class RechangeRecordBean : Serializable {
            var bukrs: String? = null

            var chargeType: String? = null

            var changeDesc: String? = null

            // Each time value here is a Long with 0 as its default, and the matching String field
            // is a separate property; nothing in this class keeps the two in step, so setting one
            // leaves the other unchanged.
            var changeEndTime: Long = 0

            var changeEndTimeString: String? = null

            var changeReason: String? = null

            var changeReasonDesc: String? = null

            var changeStartTime: Long = 0

            var changeStartTimeString: String? = null

            var changeStyle: String? = null

            var changeUpTime: Long = 0

            var changeUpTimeString: String? = null

            var checkTime: String? = null

            var checkcoutDesc: String? = null

            var checkcountId: String? = null

            var checkcountName: String? = null

            var checkcountPhone: String? = null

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

            var createTime: Long = 0

            var createUserId: String? = null

            var createUserLoginName: String? = null

            var createUserName: String? = null

            var createUserPhone: String? = null

            var createrType: String? = null

            var delFlag: String? = null

            var deleteFlag: String? = null

            var endTime: Long = 0

            var endTimeString: String? = null

            var id: String? = null

            var isAutoGenerateId: String? = null

            var isSapRechange: String? = null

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

            var receiveTime: Long = 0

            var reviseId: String? = null

            var reviseIdCreateDate: String? = null

            var serialId: String? = null

            var serialType: String? = null

            var serialTypeName: String? = null

            // Defaults to 0; statusDesc below is independent text and is not derived from this
            // value.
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

            var updateTime: String? = null
        }

        class ListBean : Serializable {
            var bukrs: String? = null

            var createBy: String? = null

            var createDate: String? = null

            var czfgDetail: String? = null

            var czfg: String? = null

            var delFlag: String? = null

            var deleteFlag: String? = null

            var fggcl: String? = null

            var finishDate: String? = null
            var finishDesc: String? = null

            var finishStatus: String? = null

            var finishStatusDesc: String? = null

            /**
             * Nullable, unlike the outer list, so null and an empty list are distinct states a
             * reader must handle; whatever list is assigned must itself be serializable, or
             * writing the object throws NotSerializableException.
             */
            var gcFiles: List<GcFilesBean>? = null

            var id: String? = null

            var isAutoGenerateId: String? = null

            var jobFlagComplete: String? = null

            var jobFlagCompleteUpdateTime: String? = null

            var rechangeGroupId: String? = null

            var rejectDate: String? = null

            var rejectDesc: String? = null

            var reviseDetails: String? = null

            var reviseItemId: String? = null

            var reviseItemIndex: String? = null

            var serialId: String? = null

            var updateBy: String? = null

            var updateDate: String? = null

            var ybgcDetail: String? = null

            var ybgc: String? = null

            var ybgcFiles: List<YbgcFilesBean>? = null

            var ybgcGuid: String? = null

            /**
             * GcFilesBean and YbgcFilesBean have the same name and path properties but are
             * separate types, so entries of one cannot go into the other's list without copying.
             */
            class GcFilesBean : Serializable {
                var name: String? = null

                var path: String? = null
            }

            class YbgcFilesBean : Serializable {
                var name: String? = null

                var path: String? = null
            }
        }
    }
}
