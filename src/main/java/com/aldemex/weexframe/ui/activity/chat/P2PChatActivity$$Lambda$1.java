package com.aldemex.weexframe.ui.activity.chat;

import org.kymjs.chat.widget.KJChatKeyboard;

final /* synthetic */ class P2PChatActivity$$Lambda$1 implements KJChatKeyboard.OnReplyCallBack {
  /**
   * One shared instance. update ignores the reply text.
   */
  static final KJChatKeyboard.OnReplyCallBack instance = new P2PChatActivity$$Lambda$1();

  private P2PChatActivity$$Lambda$1() {
  }

  @Override
  public void update(String str) {
  }
}
