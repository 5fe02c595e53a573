/*
 * Binds the quoted-message text, the divider and the body text of ChatTextLeftVHolder after the
 * base header views. unbind clears these three fields before calling the base unbind. The two
 * TextView lookups also check the view's class, while the divider lookup only requires that the id
 * exists.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatTextLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatTextLeftVHolder target;

  @UiThread
  public ChatTextLeftVHolder_ViewBinding(ChatTextLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvChatReplyOld = Utils.findRequiredViewAsType(source, R.id.tv_chat_reply_old, "field 'tvChatReplyOld'", TextView.class);
    // findRequiredView skips the cast, which matches the field's plain View type.
    target.vReplyDivider = Utils.findRequiredView(source, R.id.v_reply_divider, "field 'vReplyDivider'");
    target.tvChatlftContent = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_content, "field 'tvChatlftContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatTextLeftVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChatReplyOld = null;
    target.vReplyDivider = null;
    target.tvChatlftContent = null;

    super.unbind();
  }
}
