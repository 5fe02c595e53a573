/*
 * Collects a check description for a command order and sends it through ApproveOrderPresenter,
 * together with the command id, serialId and project id that OrderDetailsActivity put in the
 * intent. Every edit passes through onInputChanged, which keeps the text, cut to length, in
 * description. confirm reads only that field, and the presenter's answer arrives in
 * showApproveResult.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.aldemex.weexframe.R
import com.aldemex.weexframe.kext.addOnTextChangedListener
import com.aldemex.weexframe.ui.activity.visachange.engineer.presenter.ApproveOrderPresenter
import com.aldemex.weexframe.ui.activity.visachange.engineer.view.VisaContract
import com.hjq.bar.TitleBar
import com.jx.library.utils.ToastUtils
import com.library.base.base.kotlin.BaseMvpActivityK
import com.library.base.mvp.library.CreatePresenter
import com.library.base.mvp.model.SimpleResponse

/**
 * 命令单确认: the check of a command order with a description (at most [MAX_LENGTH] characters; 确认
 * is enabled once one is written). A confirmed order closes the screen.
 */
@CreatePresenter(presenter = [ApproveOrderPresenter::class])
class ApproveActivity : BaseMvpActivityK<ApproveOrderPresenter>(), VisaContract.ApproveOrderView {
    override val layoutId: Int = R.layout.visachange_activity_approve
    override val titleBarId: Int = R.id.titleBar

    var description = ""

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.visachange_approve_title)
        findViewById<EditText>(R.id.et_approve_desc).addOnTextChangedListener(ApproveActivityInitViews4(this))
        findViewById<Button>(R.id.btn_approve_confirm).setOnClickListener { confirm() }
        // Runs the input handler once on empty text, so the counter starts at 0/200 and 确认 starts
        // disabled.
        onInputChanged("")
    }

    /** Each edit of the description: keeps it, shows its length and enables 确认. */
    fun onInputChanged(text: String) {
        // Text past the limit is cut: 205 typed characters keep the first 200, and the counter
        // reads 200/200.
        description = if (text.length > MAX_LENGTH) text.substring(0, MAX_LENGTH) else text
        findViewById<TextView>(R.id.tv_approve_count).text = "${description.length}/$MAX_LENGTH"
        findViewById<Button>(R.id.btn_approve_confirm).isEnabled = description.trim().isNotEmpty()
    }

    fun confirm() {
        // Whitespace-only text, such as three spaces, is refused here just as it is by the button
        // state.
        if (description.trim().isEmpty()) {
            ToastUtils.show("请输入确认说明")
            return
        }
        presenter?.approveOrder(intent.getStringExtra(OrderDetailsActivity.COMMAND_ID), intent.getStringExtra(serialIdKey()),
                "1", intent.getStringExtra(PROJECT_ID), description, null)
    }

    override fun showApproveResult(simpleResponse: SimpleResponse?) {
        // Only result code 200 counts as success and closes the screen. A null response or a null
        // message falls back to 确认失败.
        if (simpleResponse != null && simpleResponse.resultCode == 200) {
            ToastUtils.show(simpleResponse.message)
            finish()
        } else {
            ToastUtils.show(simpleResponse?.message ?: "确认失败")
        }
    }

    override fun showError(error: String?) {
        ToastUtils.show(error)
    }

    override fun onLeftClick(v: View?) {
        finish()
    }

    override fun onTitleClick(v: View?) {
    }

    override fun onRightClick(v: View?) {
    }

    companion object {
        const val PROJECT_ID = "projectId"
        const val MAX_LENGTH = 200
    }
}
