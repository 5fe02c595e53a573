/*
 * Binds the title bar under the given root view into the activity's mTitleBar field. Binding fails
 * if that id is missing or holds a view of another type, and unbind nulls the field and throws on
 * a second call.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class SearchUserChatGroupActivity_ViewBinding implements Unbinder {
  private SearchUserChatGroupActivity target;

  @UiThread
  public SearchUserChatGroupActivity_ViewBinding(SearchUserChatGroupActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserChatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
