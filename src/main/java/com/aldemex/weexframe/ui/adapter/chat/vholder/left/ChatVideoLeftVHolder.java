/*
 * Left-side video message holder adding one VideoImageView to the shared header views. The base
 * constructor binds that field. Because isRightSide returns false, the send-state and constraint
 * views stay null.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;

import butterknife.BindView;

import com.velrario.uikit.widget.chat.VideoImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class ChatVideoLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.chat_item_video)
    public VideoImageView chatItemVideo;


    public ChatVideoLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    protected boolean isRightSide() {
        return false;
    }
}
