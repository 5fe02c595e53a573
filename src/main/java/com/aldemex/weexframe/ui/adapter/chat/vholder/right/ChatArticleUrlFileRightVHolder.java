package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatArticleUrlFileLeftVHolder;

/**
 * Reuses everything from the left article holder; only isRightSide returns true here.
 */
public class ChatArticleUrlFileRightVHolder extends ChatArticleUrlFileLeftVHolder {
    public ChatArticleUrlFileRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }
}
