/*
 * Connects each view field of ChatAnnounceVHolder to its view in the item layout, and clears those
 * fields again later. The holder's ButterKnife.bind call runs this constructor, which looks up six
 * views by id and assigns them to the target. unbind nulls the same six fields and forgets the
 * target. Because the target is gone after the first unbind, a second unbind throws.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;

public class ChatAnnounceVHolder_ViewBinding implements Unbinder {
  private ChatAnnounceVHolder target;

  @UiThread
  public ChatAnnounceVHolder_ViewBinding(ChatAnnounceVHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view is not of
    // the given class. The quoted field name appears in that error message.
    target.imv_chat_announce_icon = Utils.findRequiredViewAsType(source, R.id.imv_chat_announce_icon, "field 'imv_chat_announce_icon'", AvatarImageView.class);
    target.tv_chat_announce_title = Utils.findRequiredViewAsType(source, R.id.tv_chat_announce_title, "field 'tv_chat_announce_title'", TextView.class);
    target.tv_chat_announce_content = Utils.findRequiredViewAsType(source, R.id.tv_chat_announce_content, "field 'tv_chat_announce_content'", TextView.class);
    target.tv_chat_announce_top = Utils.findRequiredViewAsType(source, R.id.tv_chat_announce_top, "field 'tv_chat_announce_top'", TextView.class);
    target.tv_chat_sp_time = Utils.findRequiredViewAsType(source, R.id.tv_chat_sp_time, "field 'tv_chat_sp_time'", TextView.class);
    target.tv_chat_sp_title = Utils.findRequiredViewAsType(source, R.id.tv_chat_sp_title, "field 'tv_chat_sp_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAnnounceVHolder target = this.target;
    // target is cleared on the next line, so a repeated unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_chat_announce_icon = null;
    target.tv_chat_announce_title = null;
    target.tv_chat_announce_content = null;
    target.tv_chat_announce_top = null;
    target.tv_chat_sp_time = null;
    target.tv_chat_sp_title = null;
  }
}
