/*
 * Connects a SubscribleSearchResultFragment to its inflated layout. The constructor finds the
 * recycler view and the status view by id and stores them in the fragment's fields, and unbind
 * sets those fields back to null.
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

public class SubscribleSearchResultFragment_ViewBinding implements Unbinder {
  private SubscribleSearchResultFragment target;

  @UiThread
  public SubscribleSearchResultFragment_ViewBinding(SubscribleSearchResultFragment target,
      View source) {
    this.target = target;

    // Fails, naming the quoted field, when the id is absent from the source view or the found view
    // has a different type.
    target.mRecyvJxhelper = Utils.findRequiredViewAsType(source, R.id.recyview_jxhelper, "field 'mRecyvJxhelper'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribleSearchResultFragment target = this.target;
    // Because the target is nulled first, calling unbind again on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyvJxhelper = null;
    target.mMultipleStatusView = null;
  }
}
