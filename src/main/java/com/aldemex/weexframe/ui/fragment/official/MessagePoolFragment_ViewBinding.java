/*
 * Connects a MessagePoolFragment to its inflated layout. The constructor finds the status view and
 * the swipe-menu list by id and stores them in the fragment's fields, and unbind sets those fields
 * back to null.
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

public class MessagePoolFragment_ViewBinding implements Unbinder {
  private MessagePoolFragment target;

  @UiThread
  public MessagePoolFragment_ViewBinding(MessagePoolFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // source view or the view has a different type.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyViewMsg = Utils.findRequiredViewAsType(source, R.id.ryview_msg, "field 'mRecyViewMsg'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePoolFragment target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultipleStatusView = null;
    target.mRecyViewMsg = null;
  }
}
