/*
 * Binds the five header views shared by every ChatBaseVHolder: the select checkbox, the top text,
 * the avatar, the user name and the job text. Subclass bindings call this constructor first and
 * this unbind last. Their own fields are therefore set after these and cleared before them. The
 * send-state and constraint fields are not touched here, because the holder looks them up itself.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;

public class ChatBaseVHolder_ViewBinding implements Unbinder {
  private ChatBaseVHolder target;

  @UiThread
  public ChatBaseVHolder_ViewBinding(ChatBaseVHolder target, View source) {
    this.target = target;

    target.checkboxSelect = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'checkboxSelect'", CheckBox.class);
    target.tvChatlftTop = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_top, "field 'tvChatlftTop'", TextView.class);
    target.imvChatlftUserhead = Utils.findRequiredViewAsType(source, R.id.imv_chatlft_userhead, "field 'imvChatlftUserhead'", AvatarImageView.class);
    target.tvChatlftUsername = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_username, "field 'tvChatlftUsername'", TextView.class);
    target.tvChatlftJob = Utils.findRequiredViewAsType(source, R.id.tv_chatlft_job, "field 'tvChatlftJob'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBaseVHolder target = this.target;
    // Each binding level keeps its own private target, so this check guards the base fields
    // separately from any subclass check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelect = null;
    target.tvChatlftTop = null;
    target.imvChatlftUserhead = null;
    target.tvChatlftUsername = null;
    target.tvChatlftJob = null;
  }
}
