/*
 * Bottom sheet with two buttons. Cancel dismisses it. Recall hands the dialog to the registered
 * OnRecallMsgCallBack and leaves dismissal to that callback.
 */
package com.aldemex.weexframe.ui.dialog

import android.content.Context
import android.widget.TextView
import com.velrario.uikit.widget.BottomSheetDialogBase
import com.aldemex.weexframe.R

class ReCallMsgDialog(context: Context) : BottomSheetDialogBase(context) {
    interface OnRecallMsgCallBack {
        fun onRecallMessage(dialog: BottomSheetDialogBase)
    }

    private var callback: OnRecallMsgCallBack? = null

    /**
     * The lookups use !!, so both buttons must exist in bottom_sheet_recallmsg_dialog.
     */
    override fun initView() {
        setContentView(R.layout.bottom_sheet_recallmsg_dialog)
        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
        // With no callback set, a tap on recall does nothing and the sheet stays open.
        findViewById<TextView>(R.id.btn_recallmsg)!!.setOnClickListener {
            if (callback != null) {
                callback!!.onRecallMessage(this)
            }
        }
    }


    fun setCallback(callback: OnRecallMsgCallBack) {
        this.callback = callback
    }
}
