/*
 * Adds presenters to BaseActivityK. After the base onCreate, presenters are injected for this
 * Activity, attached to it and given the saved state. On destroy, RxHttpUtils.cancel gets the
 * first presenter's simple class name, and the presenters detach before the base cleanup.
 */
package com.library.base.base.kotlin

import android.os.Bundle
import com.jx.library.RxHttpUtils
import com.library.base.mvp.library.BasePresenter
import com.library.base.mvp.library.PresenterDispatch
import com.library.base.mvp.library.PresenterProviders

/**
 * Activity基类型

 */

abstract class BaseMvpActivityK<P : BasePresenter<*>> : BaseActivityK() {
    private var presenterProviders: PresenterProviders? = null
    private var presenterDispatch: PresenterDispatch? = null
    /**
     * Index 0 of the injected providers; null until onCreate has run the injection.
     */
    protected val presenter: P?
        get() = presenterProviders?.getPresenter(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterProviders = PresenterProviders.inject(this)
        presenterDispatch = PresenterDispatch(presenterProviders)
        presenterDispatch?.attachView(this, this)
        presenterDispatch?.onCreatePresenter(savedInstanceState)
    }


    override fun onDestroy() {
        RxHttpUtils.cancel(presenter?.javaClass?.simpleName)
        presenterDispatch?.detachView()
        super.onDestroy()
    }

}
