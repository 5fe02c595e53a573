/*
 * Keeps a single tagged RenderFragment in an activity. It creates and attaches the fragment on the
 * first request and returns the existing one afterwards.
 */
package com.aldemex.weexframe.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.aldemex.weexframe.ui.fragment.main.RenderFragment;
import com.aldemex.weexframe.weex.helper.OpenWeexHelper;

public class RenderHelper {
    private final FragmentActivity activity;

    public RenderHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RenderHelper from(FragmentActivity activity) {
        return new RenderHelper(activity);
    }

    /**
     * Uses the activity argument, not the constructor's. When a fragment tagged "TAG_RENDER"
     * already exists, uri and id are ignored.
     */
    public RenderFragment renderFragment(FragmentActivity activity, String uri, int id) {
        RenderFragment fragment = findRenderFragment(activity);
        if (null == fragment) {
            fragment = (RenderFragment) OpenWeexHelper.getWeexFragment(RenderFragment.class, uri);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(id, fragment, "TAG_RENDER").commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before it is returned and a later
            // lookup by tag finds it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private RenderFragment findRenderFragment(FragmentActivity activity) {
        return (RenderFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_RENDER");
    }
}
