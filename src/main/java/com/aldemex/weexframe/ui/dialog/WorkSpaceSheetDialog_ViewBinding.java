/*
 * Connects WorkSpaceSheetDialog's view fields to views under a given root and clears them again.
 * The constructor looks up each id in source, checks its type and assigns the view to the target;
 * a missing or mistyped view throws an error naming the quoted field. unbind nulls every field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.aldemex.weexframe.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class WorkSpaceSheetDialog_ViewBinding implements Unbinder {
    private WorkSpaceSheetDialog target;

    @UiThread
    public WorkSpaceSheetDialog_ViewBinding(WorkSpaceSheetDialog target, View source) {
        this.target = target;

        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_bottomsheet, "field 'recyclerViewMenu'", RecyclerView.class);
        target.recyclerViewSubMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_sub, "field 'recyclerViewSubMenu'", RecyclerView.class);
        // This id comes from another package's R class, but it must still resolve to a TextView
        // inside source.
        target.btnCancel = Utils.findRequiredViewAsType(source, com.aldemex.velrario.dis.R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.loadingProgressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressbar'", ContentLoadingProgressBar.class);
        target.layout_safety_meeting = Utils.findRequiredViewAsType(source, R.id.layout_safety_meeting, "field 'layout_safety_meeting'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkSpaceSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.recyclerViewMenu = null;
        target.recyclerViewSubMenu = null;
        target.btnCancel = null;
        target.loadingProgressbar = null;
        target.layout_safety_meeting = null;
    }
}
