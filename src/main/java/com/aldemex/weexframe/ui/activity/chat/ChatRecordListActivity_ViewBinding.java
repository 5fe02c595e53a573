/*
 * Binds the title bar and record list of a ChatRecordListActivity from its layout and nulls them
 * on unbind, which fails if called a second time.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class ChatRecordListActivity_ViewBinding implements Unbinder {
  private ChatRecordListActivity target;

  @UiThread
  public ChatRecordListActivity_ViewBinding(ChatRecordListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Both lookups fail if the id is absent from the root view or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeat call is rejected.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
