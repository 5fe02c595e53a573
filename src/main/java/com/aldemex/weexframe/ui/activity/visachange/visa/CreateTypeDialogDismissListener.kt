/*
 * Resets the type selector header of a VisaListActivity when its CommandManageWindow closes. Just
 * before dismissal it greys the certificate type text and turns the arrow icon back down.
 */
package com.aldemex.weexframe.ui.activity.visachange.visa

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.ui.dialog.CommandManageWindow
import razerdp.basepopup.BasePopupWindow

/**
 *description 类型选择窗口dismiss监听器
 */
class CreateTypeDialogDismissListener(//弹出的bigTypeWindow 窗口
                                      private val mBigTypeWindow: CommandManageWindow<*>?, //外部visaListActivity实例
                                      private val mActivity: VisaListActivity?) : BasePopupWindow.OnDismissListener() {

    /**
     * Nothing is left to do after dismissal, because the header reset already ran in
     * onBeforeDismiss.
     */
    override fun onDismiss() {

    }

    /**
     * Returns the superclass result, so this override does not stop the dismiss itself. Both
     * constructor arguments must be non-null, and the activity must contain tv_certificate_type
     * and an ImageView imv_arrow_status.
     */
    override fun onBeforeDismiss(): Boolean {
        mActivity!!.findViewById<TextView>(R.id.tv_certificate_type).setTextColor(Color.parseColor("#777E87"))
        mBigTypeWindow!!.rotateArrowDown(mActivity.findViewById<View>(R.id.imv_arrow_status) as ImageView)
        return super.onBeforeDismiss()
    }
}
