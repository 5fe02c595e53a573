package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVideoLeftVHolder;

/**
 * Same bindings and behavior as the left video holder; only isRightSide returns true.
 */
public class ChatVideoRightVHolder extends ChatVideoLeftVHolder {
    public ChatVideoRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }
}
