/*
 * Finds the title bar and two recycler views of JXHelperOfficialAccountsActivity inside a given
 * view and stores them in the activity's fields, and unbind clears those fields. The constructor
 * must run before the activity reads the fields, and unbind may run only once per binding.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class JXHelperOfficialAccountsActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; once it is null, the binding counts as
   * released.
   */
  private JXHelperOfficialAccountsActivity target;

  @UiThread
  public JXHelperOfficialAccountsActivity_ViewBinding(JXHelperOfficialAccountsActivity target,
      View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyviewJxhelper = Utils.findRequiredViewAsType(view, R.id.recyview_jxhelper, "field 'recyviewJxhelper'", RecyclerView.class);
    target.recyclerviewMenu = Utils.findRequiredViewAsType(view, R.id.recyclerview_menu, "field 'recyclerviewMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXHelperOfficialAccountsActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyviewJxhelper = null;
    target.recyclerviewMenu = null;
  }
}
