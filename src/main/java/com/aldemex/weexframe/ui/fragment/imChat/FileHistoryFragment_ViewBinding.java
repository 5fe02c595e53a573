/*
 * Assigns the RecyclerView field of FileHistoryFragment from the inflated view and clears it on
 * unbind. The lookup fails if recyview_jxhelper is missing or is not a RecyclerView.
 */
package com.aldemex.weexframe.ui.fragment.imChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class FileHistoryFragment_ViewBinding implements Unbinder {
  private FileHistoryFragment target;

  @UiThread
  public FileHistoryFragment_ViewBinding(FileHistoryFragment target, View source) {
    this.target = target;

    target.mRecyvJxhelper = Utils.findRequiredViewAsType(source, R.id.recyview_jxhelper, "field 'mRecyvJxhelper'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileHistoryFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyvJxhelper = null;
  }
}
