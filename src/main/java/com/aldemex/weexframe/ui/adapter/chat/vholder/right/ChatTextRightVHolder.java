package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatTextLeftVHolder;

/**
 * Same bindings and behavior as the left text holder; only isRightSide returns true.
 */
public class ChatTextRightVHolder extends ChatTextLeftVHolder {
    public ChatTextRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }

}
