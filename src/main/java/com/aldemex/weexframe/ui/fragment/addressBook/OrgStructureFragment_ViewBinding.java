/*
 * Binds the four views OrgStructureFragment uses by looking each up by id in the inflated layout
 * and assigning it to the matching field; unbind clears them again. With ButterKnife's required
 * lookups, a missing view or a wrong type fails here rather than at first use.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.aldemex.weexframe.R;

public class OrgStructureFragment_ViewBinding implements Unbinder{
  private OrgStructureFragment target;

  @UiThread
  public OrgStructureFragment_ViewBinding(OrgStructureFragment target, View source) {
    this.target = target;

    target.mRecyvJxhelper = Utils.findRequiredViewAsType(source, R.id.recyview_jxhelper, "field 'mRecyvJxhelper'", RecyclerView.class);
    target.ll_navigationBar = Utils.findRequiredViewAsType(source, R.id.ll_navigation_bar, "field 'll_navigationBar'", LinearLayout.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override @CallSuper public void unbind() {
    OrgStructureFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any code still touching them, such as a pending callback,
    // would meet null.
    target.mRecyvJxhelper = null;
    target.ll_navigationBar = null;
    target.hsv = null;
    target.mMultipleStatusView = null;
  }
}
