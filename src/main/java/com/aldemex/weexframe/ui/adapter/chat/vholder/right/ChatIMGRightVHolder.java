package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatIMGLeftVHolder;

/**
 * Same bindings and behavior as the left image holder; only isRightSide returns true.
 */
public class ChatIMGRightVHolder extends ChatIMGLeftVHolder {
    public ChatIMGRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }
}
