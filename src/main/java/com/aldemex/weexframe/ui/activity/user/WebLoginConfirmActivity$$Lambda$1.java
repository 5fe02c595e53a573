package com.aldemex.weexframe.ui.activity.user;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class WebLoginConfirmActivity$$Lambda$1 implements View.OnClickListener {
  private final WebLoginConfirmActivity activity;

  WebLoginConfirmActivity$$Lambda$1(WebLoginConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    activity.onCancelClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
