/*
 * Binds the image view of ChatIMGLeftVHolder on top of the base header bindings. unbind nulls that
 * field first, then delegates to the base unbind. The lookup throws if imv_chat is absent or is
 * not an AppCompatImageView.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatIMGLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatIMGLeftVHolder target;

  @UiThread
  public ChatIMGLeftVHolder_ViewBinding(ChatIMGLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imvChat = Utils.findRequiredViewAsType(source, R.id.imv_chat, "field 'imvChat'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ChatIMGLeftVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvChat = null;

    super.unbind();
  }
}
