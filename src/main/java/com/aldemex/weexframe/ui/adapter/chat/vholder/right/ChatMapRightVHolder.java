package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatMapLeftVHolder;

/**
 * Same bindings and behavior as the left map holder; only isRightSide returns true.
 */
public class ChatMapRightVHolder extends ChatMapLeftVHolder {
    public ChatMapRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }

}
