/*
 * Binds the MapImageView of ChatMapLeftVHolder after the base header views, and on unbind clears
 * it before the base clears its own. The lookup throws if chat_item_map is absent or holds a view
 * of another class.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velrario.uikit.widget.chat.MapImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatMapLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatMapLeftVHolder target;

  @UiThread
  public ChatMapLeftVHolder_ViewBinding(ChatMapLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    target.chatItemMap = Utils.findRequiredViewAsType(source, R.id.chat_item_map, "field 'chatItemMap'", MapImageView.class);
  }

  @Override
  public void unbind() {
    ChatMapLeftVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemMap = null;

    super.unbind();
  }
}
