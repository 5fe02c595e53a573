/*
 * Base Fragment that inflates its layout once and reuses that root view. It runs initView and then
 * initData lazily and only once, when a view exists and the fragment is user-visible, whichever of
 * onViewCreated or setUserVisibleHint sees that first. It also sets up ImmersionBar with a white
 * status bar and keeps state through Bridge. On destroy it unregisters RxBus, clears drawables
 * and, if the subclass opts in, clears Bridge state.
 */
package com.library.base.base.kotlin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.blankj.rxbus.RxBus
import com.gyf.barlibrary.ImmersionBar
import com.gyf.barlibrary.ImmersionFragment
import com.livefront.bridge.Bridge

/**
 * Fragment基类，使用了懒加载
 *
 */

abstract class BaseFragmentK : ImmersionFragment() {
    /**
     * Zero or negative skips inflation, so onCreateView returns null and lazyInit never runs.
     */
    protected abstract fun getLayoutId(): Int
    private var rootView: View? = null
    private var activity: Activity? = null
    /**
     * Set before lazyInit runs and never reset, so initView and initData execute at most once per
     * instance.
     */
    private var dataLoaded: Boolean = false

    private var className: String = javaClass.simpleName
    /**
     * Defaults to true so fragments that never receive setUserVisibleHint still load in
     * onViewCreated.
     */
    private var userVisible: Boolean = true

    private var immersionBar: ImmersionBar? = null

    override fun initImmersionBar() {

        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
        immersionBar?.let {
            it.statusBarDarkFont(true, 0f)
                    .keyboardEnable(true)//通过该属性指定在弹出键盘时，是否修改布局,true
                    .fitsSystemWindows(true)		   //使用该属性,必须指定状态栏颜色
                    .statusBarColor("#ffffff")
                    .init()
        }
    }

    companion object {
        val titleKey = "title"
        val pValueKey = "pValue"


        /**
         * Instantiates the class by name through its no-arg constructor and stores title and
         * pValue under titleKey and pValueKey; clz must extend BaseFragmentK and match T.
         */
        fun <T> newFragment(clz: Class<*>, title: String?, pValue: String?): T {

            var tFragment: T? = null
            try {
                tFragment = Class.forName(clz.name).newInstance() as T?
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val bundle = Bundle()
            bundle.putString(titleKey, title)
            bundle.putString(pValueKey, pValue)
            (tFragment as BaseFragmentK).arguments = bundle
            return tFragment as T
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bridge.restoreInstanceState(this, savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Bridge.saveInstanceState(this, outState)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Kept as an Activity, so the host context must be an Activity for this cast.
        activity = context as Activity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // 判断rootView是否空,不为空时说明之前创建过rootView,可以直接使用,而不用再次解析
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }

        return rootView
    }

    override fun getView(): View? {
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers a fragment that was already visible before its view existed.
        if (userVisible && !dataLoaded && getView() != null) {
            dataLoaded = true
            lazyInit()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        // Covers a visibility hint that arrives after the view exists.
        if (isVisibleToUser && !dataLoaded && view != null) {
            dataLoaded = true
            lazyInit()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDetach() {
        super.onDetach()
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; a missing field or denied access is rethrown as a RuntimeException.
            val localField = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            localField.isAccessible = true
            localField.set(this, null)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Bridge state is cleared only for subclasses that return true from isStateBridgeEnabled.
        if (isStateBridgeEnabled()) {
            Bridge.clear(this)
        }
        RxBus.getDefault().unregister(this)
        (view as? ViewGroup)?.let { clearViewBackgrounds(it) }
    }

    /**
     * 如果使用了[Bridge],可重写并返回true
     */
    open fun isStateBridgeEnabled(): Boolean = false

    /**
     * 释放动画的图片资源
     */
    private fun clearViewBackgrounds(rootView: ViewGroup) {
        // Same depth-first walk as in BaseActivityK: backgrounds and ImageView drawables under the
        // fragment root are set to null.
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

    /**
     * 懒加载，需要时调用
     */
    protected fun lazyInit() {
        // Reached only through the dataLoaded checks; initView always runs before initData.
        initView()
        initData()
    }

    override fun immersionBarEnabled() = true

    protected abstract fun initView()
    protected abstract fun initData()

}
