/*
 * Mutable data holders for a paged list of command records. The outer class pairs a result code
 * and message with a DataBean, which carries paging fields and a list of ListBean rows. Every
 * property is a var with a default, so each class has a no-argument constructor and can be filled
 * one property at a time.
 */
package com.lornelor.entity.visachange

class CommandListBean {
         var resultCode: Int = 0
         var message: String? = null
     /**
      * Stays null until set, so readers must null-check before reaching the page or its rows.
      */
     var data: DataBean? = null

    class DataBean {

         /**
          * Kept as a String while pageNo and pageSize are Int, so comparing the total against them
          * needs a conversion first.
          */
         var total: String? = null
         var pageNo: Int = 0
         var start: String? = null
         var pageSize: Int = 0
         /**
          * Null and an empty list are separate states; code should handle both.
          */
         var list: List<ListBean>? = null

        class ListBean {

             var aldemexIdName: String? = null
             /**
              * The element type is not fixed, so items need a cast before use.
              */
             var projectIdList: List<*>? = null
             var csjehz: String? = null
             var k2Id: String? = null
             var serialType: String? = null
             /**
              * Unlike updateDate, this field defaults to an empty string and is never null.
              */
             var updateTime = ""

             var changeStyle: String? = null

            var id: String? = null
             var commandNo: String? = null
             var coopCompanyId: String? = null

             var projectName: String? = null
             var coopCompanyCode: String? = null

             var createId: String? = null
             var projectId: String? = null

             var serialId: String? = null
             var createLoginName: String? = null

             var changeReason: String? = null

             var commandId: String? = null
             var deleteFlag: String? = null

             var coopCompanyName: String? = null
             var projectCode: String? = null

             var userId: String? = null
             /**
              * Defaults to 0, so a missing status cannot be told apart from an explicit 0.
              */
             var status: Int = 0

             var isAutoGenerateId: String? = null
             var createDate: String? = null

             var createBy: String? = null
             var step: String? = null

             var updateDate: String? = null
             var updateBy: String? = null

             var reviseId: String? = null
             var projectItemCode: String? = null

             var projectManagerName: String? = null
             var receiveTime: String? = null

             var projectItemName: String? = null
             var idList: List<*>? = null

             var contractNumber: String? = null
             var exportVal: String? = null

             var isSapRechange: String? = null
             /**
              * Like sureVersion and ifSend, this Int reads 0 when never set.
              */
             var srmVersion: Int = 0

          var sources: String? = null

             var qualityDesc: String? = null
             var sureVersion: Int = 0

             var primaryUnit: String? = null

             var ifSend: Int = 0

             //状态描述
             var statusDesc: String? = null

             var recommandStatusDesc: String? = null
             var projectItemId: String? = null

             var sendTime: String? = null

          var contractId: String? = null

             var createPhone: String? = null
             var recommandStatus: String? = null

             var delFlag: String? = null
             var sendSapFlag: String? = null

             var createName: String? = null
          var ccUnit: String? = null

             var contractName: String? = null

         }
     }
 }
