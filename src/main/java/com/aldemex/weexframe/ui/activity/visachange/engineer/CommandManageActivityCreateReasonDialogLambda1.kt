/*
 * Dismiss listener for the command-reason popup that restores its trigger's look: the label turns
 * grey again and the arrow rotates down.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.dialog.CommandManageWindow
import razerdp.basepopup.BasePopupWindow

class CommandManageActivityCreateReasonDialogLambda1(private val resultWindow: CommandManageWindow<*>, private val activity: CommandManageActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
    }

    override fun onBeforeDismiss(): Boolean {
        // The safe call skips recoloring if the label is absent.
        activity.findViewById<TextView>(R.id.tv_command_reasons)?.setTextColor(Color.parseColor("#777E87"))
        val view = activity.findViewById<ImageView>(R.id.imv_arrow_reason)
        resultWindow.rotateArrowDown(view)
        // The base listener's result decides whether dismissal goes on.
        return super.onBeforeDismiss()
    }
}
