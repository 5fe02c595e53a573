package com.aldemex.weexframe.ui.activity.official;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final /* synthetic */ class ObserverDetailsActivity$$Lambda$1 implements View.OnClickListener {
  private final ObserverDetailsActivity arg$1;

  ObserverDetailsActivity$$Lambda$1(ObserverDetailsActivity arg$1) {
    this.arg$1 = arg$1;
  }

  @Override
  public void onClick(View view) {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    this.arg$1.onCancelSubscribeClick(view);
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}
