/*
 * Sets and clears the single text field of ChatTipVHolder. The constructor throws if the layout
 * lacks that id or if the view there is not a TextView. unbind throws when called twice, because
 * it drops its target reference on the first call.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class ChatTipVHolder_ViewBinding implements Unbinder {
  private ChatTipVHolder target;

  @UiThread
  public ChatTipVHolder_ViewBinding(ChatTipVHolder target, View source) {
    this.target = target;

    target.tv_chatlft_recallmsg = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_recallmsg, "field 'tv_chatlft_recallmsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTipVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_chatlft_recallmsg = null;
  }
}
