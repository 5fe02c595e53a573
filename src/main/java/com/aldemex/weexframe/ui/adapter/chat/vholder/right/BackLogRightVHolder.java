package com.aldemex.weexframe.ui.adapter.chat.vholder.right;

import android.view.View;

import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.left.BackLogLeftVHolder;

/**
 * Same bindings and behavior as the left holder; only isRightSide returns true.
 */
public class BackLogRightVHolder extends BackLogLeftVHolder {
    public BackLogRightVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return true;
    }
}
