/*
 * Shows a drop-down menu that slides in from above and lists arbitrary items in a RecyclerView.
 * Construction enables back-press dismissal and background alignment, then builds the adapter over
 * dataList. Callers register an OnItemClickListenerX that both binds each row and receives clicks.
 * A click stores selectedPosition, notifies the listener and redraws the rows so only the selected
 * one shows its mark, then dismisses after 50 ms. Separate helpers switch an external arrow
 * ImageView between up and down icons.
 */
package com.aldemex.weexframe.ui.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.aldemex.weexframe.R
import razerdp.basepopup.BasePopupWindow

/**
 * The height is fixed at construction to a third of the screen height. For example, a 1920 px tall
 * screen gives 640 px.
 */
class CommandManageWindow<T>(context: Context, dataList: MutableList<T>) : BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 3, false) {
    private var expandAnimation: RotateAnimation? = null
    private var collapseAnimation: RotateAnimation? = null
    private var adapter: KQuickAdapter<T>? = null
    private var recyclerView: RecyclerView? = null
    private var onItemClickListener: OnItemClickListenerX? = null
    /**
     * -1 means nothing has been selected yet. Otherwise it holds the adapter position of the last
     * clicked row, which KQuickAdapter.convert reads.
     */
    private var selectedPosition = -1
    /**
     * bindItem fills a row's views from its item, and onItemClicked reports a tap with its adapter
     * and position.
     */
    interface OnItemClickListenerX {
        fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
        fun bindItem(holder: BaseViewHolder, item: Any)
    }

    fun rotateArrowUp(imvArrowStatus: ImageView?) {
        if (imvArrowStatus != null) {
            setArrowState(imvArrowStatus, true)
        }
    }

    /**
     * Rows are refreshed on every show, so the marks and bound text match the current list and
     * selectedPosition. The adapter is assigned in init, before any show.
     */
    override fun showPopupWindow(anchorView: View) {
        super.showPopupWindow(anchorView)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The first rotation is overwritten, so the final rotation is 180° with the up icon and 0°
     * with the down icon.
     */
    private fun setArrowState(imv: ImageView, rotate: Boolean) {
        imv.rotation = -90f
        imv.setImageResource(if (rotate) R.drawable.ic_arrow_packup_sel else R.drawable.icon_arrow_down_normal)
        imv.rotation = if (rotate) 180f else 0f
    }

    fun rotateArrowDown(imvArrowStatus: ImageView?) {
        if (imvArrowStatus != null) {
            setArrowState(imvArrowStatus, false)
        }
    }

    private fun initExpandAnimation() {
        if (expandAnimation == null) {
            expandAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            expandAnimation!!.duration = 250
            expandAnimation!!.interpolator = AccelerateDecelerateInterpolator()
            expandAnimation!!.fillAfter = true
        }
    }

    private fun initCollapseAnimation() {
        if (collapseAnimation == null) {
            collapseAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            collapseAnimation!!.duration = 250
            collapseAnimation!!.interpolator = AccelerateDecelerateInterpolator()
            collapseAnimation!!.fillAfter = true
        }
    }

    private fun setupRecyclerView(context: Context, list: MutableList<T>) {
        initExpandAnimation()

        initCollapseAnimation()
        recyclerView = findViewById(R.id.recy_popup)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = manager
        adapter = KQuickAdapter(R.layout.item_command_toppoup_menu, list)
        // The listener is told about the tap before the rows are redrawn. The dismiss is then
        // posted 50 ms later on the content view, which leaves the new mark visible briefly before
        // the menu closes.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            selectedPosition = position
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClicked(adapter, view, position)
            }
            // Redrawing all rows clears the mark from the previous selection and draws it on the
            // new one.
            this@CommandManageWindow.adapter?.notifyDataSetChanged()
            //延迟收起菜单
            contentView.postDelayed({ dismiss(true) }, 50)
        }
        recyclerView?.adapter = adapter
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListenerX) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * 自定义pop的创建动画
     */
    override fun onCreateShowAnimation(): Animation {
        // Starts 333 dp above its rest position and drops into place over 250 ms. With tension 1
        // the curve peaks at about 1.037 of the distance, about 12 dp past the end, and then
        // settles.
        val translateAnimation = TranslateAnimation(0f, 0f, -SizeUtils.dp2px(333f).toFloat(), 0f)
        //在Interpolator 设置动画比例
        translateAnimation.duration = 250
        translateAnimation.interpolator = OvershootInterpolator(1f)
        return translateAnimation
    }

    /**
     * 自定义pop的销毁动画
     */
    override fun onCreateDismissAnimation(): Animation {
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, -SizeUtils.dp2px(333f).toFloat())
        //在Interpolator 设置动画比例
        translateAnimation.duration = 250
        // With tension -4 the curve starts with a negative slope. At 10% of the 250 ms it is about
        // -0.05, roughly 17 dp downward, before it accelerates up to -333 dp without overshooting
        // the end.
        translateAnimation.interpolator = OvershootInterpolator(-4f)
        return translateAnimation
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_slide_fromtop_popup)
    }

    /**
     * 菜单adapter
     */
    inner class KQuickAdapter<T>(layoutResId: Int, data: MutableList<T>?) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {
        /**
         * The mark shows only when the item's first index in data equals selectedPosition. With
         * duplicate items, selecting the first copy marks every copy, and selecting a later copy
         * marks none.
         */
        override fun convert(holder: BaseViewHolder?, t: T?) {
            //设置item自定义数据
            if (selectedPosition != -1 && data.indexOf(t) == selectedPosition) {
                holder?.getView<View>(R.id.imv_select_status)?.visibility = View.VISIBLE
            } else {
                holder?.getView<View>(R.id.imv_select_status)?.visibility = View.INVISIBLE
            }
            // Rows bound before a listener is registered keep the layout defaults until the next
            // refresh, such as the one in showPopupWindow.
            if (this@CommandManageWindow.onItemClickListener != null && holder != null && t != null) {
                this@CommandManageWindow.onItemClickListener!!.bindItem(holder, t)
            }
        }

    }

    /**
     * Building the list here means the content view and the adapter exist as soon as the
     * constructor returns.
     */
    init {
        setBackPressEnable(true)
        setAlignBackground(true)
        setupRecyclerView(context, dataList)
    }
}
