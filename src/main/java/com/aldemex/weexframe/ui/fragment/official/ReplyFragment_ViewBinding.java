/*
 * Connects a ReplyFragment to its inflated layout. The constructor finds the status view and the
 * swipe-menu list by id and assigns them to the fragment's fields, and unbind clears those fields
 * again.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.aldemex.weexframe.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ReplyFragment_ViewBinding implements Unbinder {
  private ReplyFragment target;

  @UiThread
  public ReplyFragment_ViewBinding(ReplyFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has a different type.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyViewMsg = Utils.findRequiredViewAsType(source, R.id.ryview_msg, "field 'mRecyViewMsg'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyFragment target = this.target;
    // Nulling the target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultipleStatusView = null;
    target.mRecyViewMsg = null;
  }
}
