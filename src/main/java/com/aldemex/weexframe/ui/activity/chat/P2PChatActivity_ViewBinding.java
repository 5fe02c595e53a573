/*
 * Extends the base chat binding. The super constructor binds the shared chat views first; this
 * class then binds the group name and type labels and the forwarding panel, and routes clicks on
 * three text views to the activity's single onClick. Because one handler serves all three views,
 * onClick must tell them apart by the view it receives. unbind clears this class's fields and
 * listeners before calling the base unbind, so teardown runs in the reverse order of binding.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseChatActivity_ViewBinding;

public class P2PChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  private P2PChatActivity target;
  /**
   * These three clickable views are kept only so unbind can remove their listeners; they have no
   * matching field on the activity.
   */
  private View viewTransmitMessages;
  private View viewQaXunjian;
  private View viewMoniYanshou;

  @UiThread
  public P2PChatActivity_ViewBinding(P2PChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.layoutTransmitMessages = Utils.findRequiredViewAsType(source, R.id.layout_transmit_messages, "field 'layoutTransmitMessages'", ConstraintLayout.class);
    viewTransmitMessages = Utils.findRequiredView(source, R.id.tv_transmit_messages, "method 'onClick'");
    // DebouncingOnClickListener drops any further debounced click until the main thread has
    // handled the current one, so a fast double tap reaches onClick only once.
    viewTransmitMessages.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewQaXunjian = Utils.findRequiredView(source, R.id.tv_qa_xunjian, "method 'onClick'");
    viewQaXunjian.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMoniYanshou = Utils.findRequiredView(source, R.id.tv_moni_yanshou, "method 'onClick'");
    viewMoniYanshou.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    P2PChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvGroupType = null;
    target.layoutTransmitMessages = null;

    viewTransmitMessages.setOnClickListener(null);
    viewTransmitMessages = null;
    viewQaXunjian.setOnClickListener(null);
    viewQaXunjian = null;
    viewMoniYanshou.setOnClickListener(null);
    viewMoniYanshou = null;

    super.unbind();
  }
}
