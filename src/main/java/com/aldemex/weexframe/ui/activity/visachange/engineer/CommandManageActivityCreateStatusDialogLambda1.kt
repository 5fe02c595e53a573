/*
 * Dismiss listener for the command-status popup that greys the status label and rotates its arrow
 * down before the popup closes.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.dialog.CommandManageWindow
import razerdp.basepopup.BasePopupWindow

class CommandManageActivityCreateStatusDialogLambda1(private val resultWindow: CommandManageWindow<*>, private val activity: CommandManageActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
    }

    override fun onBeforeDismiss(): Boolean {
        // No null check here, so the layout must contain tv_command_status.
        activity.findViewById<TextView>(R.id.tv_command_status).setTextColor(Color.parseColor("#777E87"))
        val view = activity.findViewById<ImageView>(R.id.imv_arrow_status)
        resultWindow.rotateArrowDown(view)
        // Dismissal proceeds according to the base listener's result.
        return super.onBeforeDismiss()
    }
}
