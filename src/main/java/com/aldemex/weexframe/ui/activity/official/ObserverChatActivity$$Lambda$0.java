package com.aldemex.weexframe.ui.activity.official;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final /* synthetic */ class ObserverChatActivity$$Lambda$0 implements View.OnClickListener {
  private final ObserverChatActivity arg$1;

  ObserverChatActivity$$Lambda$0(ObserverChatActivity arg$1) {
    this.arg$1 = arg$1;
  }

  @Override
  public void onClick(View view) {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    this.arg$1.onTitleBarClick(view);
    // Reached only when onTitleBarClick returns without throwing.
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}
