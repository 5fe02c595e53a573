/*
 * The superclass constructor binds the shared chat views first, and then this class binds eight
 * views specific to ObserverChatActivity. unbind runs in the reverse order: it clears this class's
 * fields before calling super.unbind(). A layout missing any of these eight ids makes the
 * constructor throw.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseChatActivity_ViewBinding;

public class ObserverChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  /**
   * This is this class's own reference, so it can detect a repeated unbind without relying on the
   * superclass.
   */
  private ObserverChatActivity target;

  @UiThread
  public ObserverChatActivity_ViewBinding(ObserverChatActivity target, View view) {
    // Java requires the super call first, so the base fields are already set when the lines below
    // run.
    super(target, view);
    this.target = target;

    target.recyclerviewMenu = Utils.findRequiredViewAsType(view, R.id.recyclerview_menu, "field 'recyclerviewMenu'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupType = Utils.findRequiredViewAsType(view, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.layoutMenuRecyclerview = Utils.findRequiredViewAsType(view, R.id.layout_menu_recyclerview, "field 'layoutMenuRecyclerview'", LinearLayout.class);
    target.layout_chat_keyboard = Utils.findRequiredViewAsType(view, R.id.layout_chat_keyboard, "field 'layout_chat_keyboard'", LinearLayout.class);
    target.llchatBottom = Utils.findRequiredViewAsType(view, R.id.llchatBottom, "field 'llchatBottom'", FrameLayout.class);
    // The field tvClaimQA takes the view with id btn_claim. That view only has to be a TextView or
    // a subclass of it.
    target.tvClaimQA = Utils.findRequiredViewAsType(view, R.id.btn_claim, "field 'tvClaimQA'", TextView.class);
    target.layoutQa = Utils.findRequiredViewAsType(view, R.id.layout_qa, "field 'layoutQa'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ObserverChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw here, before it
    // reaches super.unbind().
    this.target = null;

    target.recyclerviewMenu = null;
    target.tvGroupName = null;
    target.tvGroupType = null;
    target.layoutMenuRecyclerview = null;
    target.layout_chat_keyboard = null;
    target.llchatBottom = null;
    target.tvClaimQA = null;
    target.layoutQa = null;

    // This runs only after the repeated-unbind check has passed and after this class's eight
    // fields are cleared.
    super.unbind();
  }
}
