/*
 * Base fragment that builds its presenters from the subclass when the view is created, passes
 * state saving on to them, and on destroy detaches them and cancels network requests tagged with
 * the first presenter's simple class name. It also caches findViewById lookups by id for the
 * lifetime of one view hierarchy.
 */
package com.library.base.base.kotlin

import android.os.Bundle
import android.view.View
import com.jx.library.RxHttpUtils
import com.library.base.mvp.library.BasePresenter
import com.library.base.mvp.library.PresenterDispatch
import com.library.base.mvp.library.PresenterProviders

abstract class BaseMvpFragmentK<P : BasePresenter<*>> : com.library.base.base.kotlin.BaseFragmentK() {


    private var presenterProviders: PresenterProviders? = null
    private var presenterDispatch : PresenterDispatch? = null
    /**
     * Reads index 0 of the injected providers. Reading it before onViewCreated throws, because the
     * providers are still null at that point.
     */
    protected val presenter : P?
        get() = presenterProviders!!.getPresenter(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenterProviders = PresenterProviders.inject(this)
        presenterDispatch = PresenterDispatch(presenterProviders)
        presenterDispatch?.attachView(activity, this) //绑定view
        presenterDispatch?.onCreatePresenter(savedInstanceState)
        // The presenter is attached and created before super runs, so the base class's
        // onViewCreated can already use it.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenterDispatch?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        presenterDispatch?.detachView()
        // 以Presenter类名为标记取消对应的请求
        RxHttpUtils.cancel(presenter?.javaClass?.simpleName)
        super.onDestroy()
    }

    private var viewCache3 : HashMap<Int,View?>? = null
    fun getCachedView(key: Int) : View? {
        if (viewCache3 == null) viewCache3 = HashMap<Int,View?>()
        if (viewCache3!![key] == null) {
            // A missing view or an unknown id returns null without being cached, so a later call
            // looks it up again.
            viewCache3!![key] = this.view?.findViewById(key) ?: return null
        }
        return viewCache3!![key]
    }

    fun clearViewCache() {
        viewCache3?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared because the cached views belong to the destroyed hierarchy, and a
        // recreated view needs fresh lookups.
        clearViewCache()
    }
}
