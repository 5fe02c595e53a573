/*
 * Left-side holder for an article item, adding one ArticleView to the shared header views. The
 * base constructor's bind fills that field. Because isRightSide returns false, the send-state
 * views stay unset.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;

import butterknife.BindView;

import com.velrario.uikit.widget.chat.ArticleView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class ChatArticleUrlFileLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.chat_item_article_ll)
    public ArticleView chatItemArticleLl;

    public ChatArticleUrlFileLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView,adapter);
    }

    @Override
    protected boolean isRightSide() {
        return false;
    }
}
