/*
 * Implements both permission-result callbacks with empty bodies, so granted and denied results are
 * both ignored.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import com.hjq.permissions.OnPermission

class OrderDetailHistoryPermissionListener : OnPermission {
    override fun hasPermission(granted: List<String>, isAll: Boolean) {}
    override fun noPermission(denied: List<String>, quick: Boolean) {}
}
