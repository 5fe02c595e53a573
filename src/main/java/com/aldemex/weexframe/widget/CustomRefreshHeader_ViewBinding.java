/*
 * Binds CustomRefreshHeader for ButterKnife. The constructor fills the target's two view fields
 * and its title array from the source view, and it fails if a required view is missing or has the
 * wrong type. unbind then clears the view fields, and it may run only once.
 */
package com.aldemex.weexframe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.ExpendPoint;
import com.aldemex.weexframe.R;

/**
 * ButterKnife绑定文件
 */

public class CustomRefreshHeader_ViewBinding implements Unbinder {
    private CustomRefreshHeader target;

    @UiThread
    public CustomRefreshHeader_ViewBinding(CustomRefreshHeader target, View source) {
        this.target = target;

        target.mExpendPoint = Utils.findRequiredViewAsType(source, R.id.expend_point, "field 'mExpendPoint'", ExpendPoint.class);
        target.mExpandeRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mExpandeRecyclerView'", RecyclerView.class);
        target.menuTitlesArray = source.getContext().getResources().getStringArray(R.array.work_menu_titles);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomRefreshHeader target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared; menuTitlesArray keeps its strings.
        target.mExpendPoint = null;
        target.mExpandeRecyclerView = null;
    }
}
