/*
 * Left-side image message holder that adds one AppCompatImageView to the shared header views. It
 * reports itself as left-side, so the base class skips the send-state and constraint lookups.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class ChatIMGLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.imv_chat)
    public AppCompatImageView imvChat;

    public ChatIMGLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }

    @Override
    protected boolean isRightSide() {
        // Because this returns false, applyConstraints must not be used on image holders.
        return false;
    }
}
