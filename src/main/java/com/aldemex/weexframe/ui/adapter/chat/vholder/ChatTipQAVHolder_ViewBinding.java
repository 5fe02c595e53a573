/*
 * Assigns the four views of ChatTipQAVHolder from the item layout and nulls them on unbind.
 * tv_enter_manualservice is package-private, and this class can set it because it shares the
 * holder's package. Once unbind has run, the holder's bus callback sees that field as null and
 * skips its update.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class ChatTipQAVHolder_ViewBinding implements Unbinder {
  private ChatTipQAVHolder target;

  @UiThread
  public ChatTipQAVHolder_ViewBinding(ChatTipQAVHolder target, View source) {
    this.target = target;

    target.tv_qa_title = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tv_qa_title'", TextView.class);
    target.btn_qa_negative = Utils.findRequiredViewAsType(source, R.id.btn_qa_negative, "field 'btn_qa_negative'", Button.class);
    target.btn_qa_positive = Utils.findRequiredViewAsType(source, R.id.btn_qa_positive, "field 'btn_qa_positive'", Button.class);
    target.tv_enter_manualservice = Utils.findRequiredViewAsType(source, R.id.tv_enter_manualservice, "field 'tv_enter_manualservice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTipQAVHolder target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qa_title = null;
    target.btn_qa_negative = null;
    target.btn_qa_positive = null;
    target.tv_enter_manualservice = null;
  }
}
