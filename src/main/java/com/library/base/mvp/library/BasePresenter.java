/*
 * Base presenter that holds a context, a typed view, a progress dialog and one shared container
 * for Rx subscriptions. attachView must run first, because it stores the context and view and then
 * builds the progress dialog from that context. Subclasses register work through addSubscription.
 * detachView then cancels every registered subscription and drops the view, which turns
 * isAttachView false. onDestroyPresenter also releases the context before it detaches.
 */
package com.library.base.mvp.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import cc.cloudist.acplibrary.ACProgressFlower;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {

    protected Context mContext;
    protected ACProgressFlower mProgressFlower;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected ArrayMap<String, String> mArrayMap = new ArrayMap<>();

    public BasePresenter() {
    }

    protected void onCleared() {
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    @Nullable
    public V mView;

    public void attachView(Context mContext, V mView) {
        this.mContext = mContext;
        this.mView = mView;
        // Runs after both fields are set, because createAcProgress reads mContext for the dialog
        // builder.
        createAcProgress();
    }

    protected void createAcProgress() {
        mProgressFlower = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();

    }

    /**
     * 判断是否已经销毁
     */
    public boolean isAttachView() {
        return mView != null;
    }

    /**
     * presenter 的生命周期与 view 的一致
     */
    public void onCreatePresenter(@Nullable Bundle saveState) {
    }

    /**
     * presenter 的生命周期与 view 的一致
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * presenter 的生命周期与 view 的一致
     */
    public void onDestroyPresenter() {
        mContext = null;
        detachView();
    }


    protected void addSubscription(Disposable subscription) {
        mCompositeDisposable.add(subscription);
    }

    public void detachView() {
        if (!mCompositeDisposable.isDisposed()) {
            // clear disposes each held subscription but keeps the container usable, so the same
            // presenter can be attached again and add new ones.
            mCompositeDisposable.clear();
        }
        mView = null;
    }
}
