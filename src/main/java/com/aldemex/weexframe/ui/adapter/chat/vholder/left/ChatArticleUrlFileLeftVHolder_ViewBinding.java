/*
 * Binds the ArticleView of ChatArticleUrlFileLeftVHolder after the base header bindings, and
 * clears it before the base clears its own fields. The lookup throws if chat_item_article_ll is
 * missing from the item view or is not an ArticleView.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velrario.uikit.widget.chat.ArticleView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class ChatArticleUrlFileLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private ChatArticleUrlFileLeftVHolder target;

  @UiThread
  public ChatArticleUrlFileLeftVHolder_ViewBinding(ChatArticleUrlFileLeftVHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.chatItemArticleLl = Utils.findRequiredViewAsType(source, R.id.chat_item_article_ll, "field 'chatItemArticleLl'", ArticleView.class);
  }

  @Override
  public void unbind() {
    ChatArticleUrlFileLeftVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemArticleLl = null;

    super.unbind();
  }
}
