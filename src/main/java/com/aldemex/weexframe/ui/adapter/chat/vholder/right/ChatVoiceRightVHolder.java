package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.ChatVoiceLeftVHolder;

/**
 * Same bindings and behavior as the left voice holder; only isRightSide returns true.
 */
public class ChatVoiceRightVHolder extends ChatVoiceLeftVHolder {
     public ChatVoiceRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }

}
