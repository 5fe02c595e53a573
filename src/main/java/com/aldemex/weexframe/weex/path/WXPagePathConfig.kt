/*
 * Holds relative paths to Weex JavaScript page bundles as string constants in a companion object,
 * so they are read as WXPagePathConfig.NAME without any instance. Most paths sit under widget/,
 * grouped by feature folder. PROBLEM_LIST and PERSONDETAIL end in an open query parameter, so each
 * string is only complete once a value is appended.
 */
package com.aldemex.weexframe.weex.path

interface WXPagePathConfig {
    companion object {
        /**
         * 发布动态
         */
        val MONMENTS_PUBLISH:String = "widget/moments/MonmentsPublish.js"
        /**
         * 问题跟踪列表
         */
        val PROBLEM_LIST:String = "widget/problem/problemList.js?recordType="
        /**
         * 指示灯列表
         */
        val TRAFFICLIGHTS_LIST:String = "widget/problem/trafficLights/trafficLightsList.js"
        /**
         * 联系人详情
         */
        val PERSONDETAIL:String = "widget/contacts/PersonDetail.js?userId="
        /**
         * 首页
         */
        val ROOT_PAGE:String = "widget/home/rootPage.js"
         /**
         * 应用页面
         */
        val APPLY:String = "widget/home/apply/apply.js"
        /**
         * Unlike every other entry here, this path has no widget/ folder prefix.
         */
        val INDEX:String = "index.js"
        /**
         * 工作台
         */
        val WORKBENCH:String = "widget/home/workbench.js"
        /**
         * 联系人主页
         */
        val CONTACTSMAIN:String = "widget/contacts/ContactsMain.js"
        /**
         * 新建问题
         */
        val NEWPROBLEM:String = "widget/problem/create/newProblem.js"
        /**
         * 我的个人主页
         */
        val MYINFO:String = "widget/home/info/myInfo.js"
        /**
         * 设置页面
         */
        val SETTING:String = "widget/home/setting/setting.js"

        /**
         * 动态页面
         */
        val MOMENTE:String = "widget/moments/moments.js"
        /**
         * 待办事项通知
         */
        val TODOMATTERNOTICE:String = "widget/message/Todo/TodoMatterNotice.js"

        val OUTBOX:String = "widget/home/outbox.js"
        val COLLECT:String = "widget/home/collect/collect.js"
    }

}
