/*
 * Fills the image and title views of SubscribleIMGTextLeftVHolder from the item layout once the
 * base chat bindings are in place, and nulls them on unbind before the base binding clears its own
 * fields. Each lookup checks that the found view has the declared widget type.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class SubscribleIMGTextLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private SubscribleIMGTextLeftVHolder target;

  @UiThread
  public SubscribleIMGTextLeftVHolder_ViewBinding(SubscribleIMGTextLeftVHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imvJXOfficial = Utils.findRequiredViewAsType(source, R.id.imv_jxofficial_msgtop, "field 'imvJXOfficial'", ImageView.class);
    target.tvJxOfficialTitle = Utils.findRequiredViewAsType(source, R.id.tv_jxofficial_msgcontent, "field 'tvJxOfficialTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribleIMGTextLeftVHolder target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvJXOfficial = null;
    target.tvJxOfficialTitle = null;

    super.unbind();
  }
}
