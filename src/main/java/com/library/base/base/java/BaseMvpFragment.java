/*
 * Gives the Java MVP fragments one lifecycle: the view is inflated and bound only once and handed
 * back again if the fragment's view is recreated, presenters are injected and attached only once,
 * and initViews()/initData() run a single time, whichever of onViewCreated or
 * setUserVisibleHint(true) comes last. onDestroy cancels requests tagged with the first
 * presenter's simple class name, detaches the presenters, leaves RxBus, unbinds the views and
 * releases the immersion bar and progress dialog.
 */
package com.library.base.base.java;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.blankj.rxbus.RxBus;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionFragment;
import com.jx.library.RxHttpUtils;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.library.PresenterDispatch;
import com.library.base.mvp.library.PresenterProviders;

/**
 * Base of the Java MVP fragments: inflates getLayoutId() once, binds the views (ButterKnife),
 * creates and attaches the presenters named by @CreatePresenter, then runs initViews() and
 * initData() once the view exists and the fragment is visible to the user. On destroy the
 * presenters are detached, their requests cancelled and the fragment leaves the RxBus.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends ImmersionFragment {

    /**
     * The Bundle key createFragment writes the title under.
     */
    public static final String titleKey = "title";

    protected ImmersionBar immersionBar;
    private Activity hostActivity;
    private View rootView;
    private Unbinder unbinder;
    private PresenterProviders presenterProviders;
    private PresenterDispatch presenterDispatch;
    private ACProgressFlower progressFlower;
    /**
     * Guards lazyInit so initViews and initData run once per fragment instance, even if the view
     * is recreated later.
     */
    private boolean initialized;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /** A new fragment of class clz whose arguments hold title under "title". */
    @SuppressWarnings("unchecked")
    public static <T> T createFragment(Class clz, String title) {
        try {
            // clz needs an accessible no-argument constructor; any failure to create or cast it is
            // rethrown as IllegalArgumentException with the cause kept.
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) clz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(titleKey, title);
            fragment.setArguments(bundle);
            return (T) fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clz.getName(), e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity throws ClassCastException here; getHostActivity
        // returns this value.
        hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing rootView means a recreated view returns the same inflated tree instead of
        // inflating the layout again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and presenter injection are guarded so a second onViewCreated for the same
        // rootView neither binds twice nor creates new presenters.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
        }
        if (presenterProviders == null) {
            presenterProviders = PresenterProviders.inject(this);
            presenterDispatch = new PresenterDispatch(presenterProviders);
            presenterDispatch.attachView(getActivity(), this);
            // The presenters are attached before onCreatePresenter is dispatched with the saved
            // state.
            presenterDispatch.onCreatePresenter(savedInstanceState);
        }
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can arrive before the view exists, with rootView still null; then the
        // getUserVisibleHint check in onViewCreated runs lazyInit instead.
        if (isVisibleToUser && rootView != null) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!initialized) {
            // The flag is set before initViews runs, so a visibility change arriving during init
            // cannot start it a second time.
            initialized = true;
            initViews();
            initData();
        }
    }

    @Override
    public void initImmersionBar() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.statusBarDarkFont(true, 0f).keyboardEnable(true).fitsSystemWindows(true)
                .statusBarColor("#ffffff").init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenterDispatch != null) {
            presenterDispatch.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            // Only requests whose observer's setTag returns this simple class name are cancelled,
            // and only for the first presenter.
            RxHttpUtils.cancel(getPresenter().getClass().getSimpleName());
        }
        if (presenterDispatch != null) {
            presenterDispatch.detachView();
        }
        RxBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (progressFlower != null && progressFlower.isShowing()) {
            progressFlower.dismiss();
        }
    }

    protected P getPresenter() {
        // Index 0 is the first presenter that PresenterProviders injected; null before
        // onViewCreated has run.
        return presenterProviders == null ? null : presenterProviders.<P>getPresenter(0);
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /** A progress dialog for this fragment's screen, made on first use. */
    public ACProgressFlower getProgressFlower() {
        // Kept in progressFlower so onDestroy can dismiss it if it is still showing.
        if (progressFlower == null) {
            progressFlower = new ACProgressFlower.Builder(getActivity())
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY)
                    .build();
        }
        return progressFlower;
    }

    public String[] getStringArray2(int arrayId) {
        return getResources().getStringArray(arrayId);
    }
}
