/*
 * Fills the three voice-row views of ChatVoiceLeftVHolder from the item layout after the base chat
 * bindings are made, and nulls them on unbind. Each lookup uses the same layout id as the field's
 * annotation, so the ids in the holder and in this class must match.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrario.uikit.widget.chat.VoiceView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatVoiceLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatVoiceLeftVHolder target;

  @UiThread
  public ChatVoiceLeftVHolder_ViewBinding(ChatVoiceLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    target.voiceWidget = Utils.findRequiredViewAsType(source, R.id.voice_widget, "field 'voiceWidget'", VoiceView.class);
    // The divider is fetched as a plain View, so unlike the other two fields its widget type is
    // not checked.
    target.vReplyDivider = Utils.findRequiredView(source, R.id.v_reply_divider, "field 'vReplyDivider'");
    target.tvChatlftContent = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_content, "field 'tvChatlftContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatVoiceLeftVHolder target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceWidget = null;
    target.vReplyDivider = null;
    target.tvChatlftContent = null;

    // The holder's own fields are cleared first and the base fields last, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
