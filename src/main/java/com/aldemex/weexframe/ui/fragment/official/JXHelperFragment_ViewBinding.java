/*
 * Connects JXHelperFragment's status view and RecyclerView to ids in an inflated layout, and nulls
 * both fields on unbind, which may run only once.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.aldemex.weexframe.R;

public class JXHelperFragment_ViewBinding implements Unbinder {
  private JXHelperFragment target;

  @UiThread
  public JXHelperFragment_ViewBinding(JXHelperFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or refers to a view of a different type.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyvJxhelper = Utils.findRequiredViewAsType(source, R.id.recyview_jxhelper, "field 'mRecyvJxhelper'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXHelperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mMultipleStatusView = null;
    target.mRecyvJxhelper = null;
  }
}
