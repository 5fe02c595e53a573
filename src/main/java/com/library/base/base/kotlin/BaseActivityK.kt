/*
 * Base Activity that locks the screen to portrait, inflates the subclass layout, restores Bridge
 * state, sets up left-edge swipe-back, runs ARouter injection and applies a white status bar with
 * dark icons, all before initView. A positive titleBarId makes that TitleBar's texts bold and
 * routes its clicks to this Activity. It hides the soft keyboard on taps outside a focused
 * EditText and pins the font scale to the default. On destroy it releases Bridge, ImmersionBar and
 * RxBus registrations and clears view drawables.
 */
package com.library.base.base.kotlin

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import cc.cloudist.acplibrary.ACProgressFlower
import com.alibaba.android.arouter.launcher.ARouter
import com.quatevo.module_base.R
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.livefront.bridge.Bridge
import com.umeng.analytics.MobclickAgent
import me.imid.swipebacklayout.lib.SwipeBackLayout
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * Activity基类型
 *
 */

abstract class BaseActivityK : SwipeBackActivity(), OnTitleBarListener {
    /**
     * Layout resource given to setContentView in onCreate, before the title bar lookup and
     * initView.
     */
    protected abstract val layoutId: Int
    /**
     * @return bar id
     */
    protected abstract val titleBarId: Int
    private var immersionBar: ImmersionBar? = null
    private var titleBar: TitleBar? = null

    private var progressFlower: ACProgressFlower? = null

    /**
     * Read only in setupSwipeBack during onCreate, so overriding it decides whether right-swipe
     * closes the Activity; later changes to the value are not picked up.
     */
    open val isGestureEnabled: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //强制为竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(layoutId)
        Bridge.restoreInstanceState(this, savedInstanceState)
        setupSwipeBack()
        // Injection runs before initView, so fields filled by ARouter are ready there.
        ARouter.getInstance().inject(this)

        //初始化沉浸式
        immersionBar = ImmersionBar.with(this)
        immersionBar
                ?.statusBarDarkFont(true, 0f)
                ?.statusBarColor(android.R.color.white)
                ?.keyboardEnable(true)
                ?.fitsSystemWindows(true)
                ?.init()
        // Zero or negative means the Activity has no title bar; otherwise the view with this id
        // must be a TitleBar.
        if (titleBarId > 0) {
            titleBar = findViewById<View>(titleBarId) as TitleBar
            titleBar?.titleView?.typeface = Typeface.DEFAULT_BOLD
            titleBar?.rightView?.typeface = Typeface.DEFAULT_BOLD
            titleBar?.leftView?.typeface = Typeface.DEFAULT_BOLD
            titleBar?.setOnTitleBarListener(this)
        }

        // initView runs after layout, restored state, injection and title bar setup are all done.
        initView()
        initProgressFlower()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so Bridge writes into the same bundle that onCreate later restores
        // from.
        Bridge.saveInstanceState(this, outState)
    }

    /**
     * 设置滑动返回的一些配置信息
     */
    private fun setupSwipeBack() {
        swipeBackLayout?.let { swipeBackLayout ->
            // 设置是否可以右滑返回
            swipeBackLayout.setEnableGesture(isGestureEnabled)
            // 设置触发边缘 左侧边缘触发
            swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT)
            // 设置滑动关闭的阴影
            swipeBackLayout.setShadow(R.drawable.bga_sbl_shadow, SwipeBackLayout.EDGE_LEFT)
        }
    }

    protected abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        Bridge.clear(this)
        immersionBar?.destroy()
        RxBus.getDefault().unregister(this)
        KeyboardUtils.fixSoftInputLeaks(this)
        val rootView = window.decorView as ViewGroup
        clearViewBackgrounds(rootView)

        finish()
    }

    /**
     * 释放动画的图片资源
     */
    private fun clearViewBackgrounds(rootView: ViewGroup) {
        // Walks the view tree depth first, setting every background and every ImageView drawable
        // to null so the views stop referencing them.
        val childCount = rootView.childCount
        for (i in 0 until childCount) {
            val child = rootView.getChildAt(i)
            if (child is ViewGroup) {
                child.background = null
                clearViewBackgrounds(child)
            } else {
                child?.background = null
                if (child is ImageView) {
                    child.setImageDrawable(null)
                } else if (child is EditText) {
                    (child as EditText).removeTextChangedListener(null)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ImmersionBar.with(this).init()
    }

    /**
     * 重新成默认大小，不受系统字体大小影响
     */
    override fun getResources(): Resources {
        // When the system font scale differs from 1.0, the Resources are updated in place with a
        // default Configuration, whose fontScale is 1.0, so a user scale such as 1.3 does not
        // enlarge text here.
        var res = super.getResources()
        val fontScale = 1.0f //设置默认大小

        if (res.configuration.fontScale != fontScale) {//修改字体大小
            //用于替换系统配置的属性
            val configuration = Configuration()
            //恢复默认
            configuration.setToDefaults()
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    /**
     * 配置ProgressFlower，这个是progresshub
     */
    private fun initProgressFlower() {
        progressFlower = ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so each gesture can hide the keyboard at most once; the
        // event is always passed on to super, so the touched view still receives it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutside(v, ev)) {
                //获取系统InputMethodManager
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //键盘隐藏
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 判断触点是否落在输入框之外
     */
    private fun isTouchOutside(v: View?, event: MotionEvent): Boolean {

        // No focus, or focus on a view that is not an EditText, counts as inside, so the keyboard
        // is left alone.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)  //记录EditWidget位置
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()

            // Bounds are strict: with left 0 and width 100, a touch at x=0 or x=100 counts as
            // outside.
            return !(event.x > left //触点没落在输入框中
                    && event.x < right
                    && event.y > top
                    && event.y < bottom)
        }
        return false
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

}
