/*
 * Binds the video view of ChatVideoLeftVHolder on top of the base chat holder bindings, and clears
 * it again on unbind. The constructor fills the base fields first and then this one, and unbind
 * clears this one before the base fields.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velrario.uikit.widget.chat.VideoImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatVideoLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatVideoLeftVHolder target;

  @UiThread
  public ChatVideoLeftVHolder_ViewBinding(ChatVideoLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no view with this id or the view is not a
    // VideoImageView.
    target.chatItemVideo = Utils.findRequiredViewAsType(source, R.id.chat_item_video, "field 'chatItemVideo'", VideoImageView.class);
  }

  @Override
  public void unbind() {
    ChatVideoLeftVHolder target = this.target;
    // Each binding can be unbound only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemVideo = null;

    super.unbind();
  }
}
