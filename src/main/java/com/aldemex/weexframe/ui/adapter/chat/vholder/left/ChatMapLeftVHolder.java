/*
 * Left-side map message holder that adds one MapImageView to the shared header views. It reports
 * left-side, which leaves the send-state and constraint fields null.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrario.uikit.widget.chat.MapImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class ChatMapLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.chat_item_map)
    public MapImageView chatItemMap;

    public ChatMapLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView,adapter);
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }

    @Override
    protected boolean isRightSide() {
        // Because this returns false, constraintBegin stays null, so applyConstraints must not be
        // called here.
        return false;
    }
}
