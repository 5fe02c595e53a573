package com.aldemex.weexframe.ui.activity.chat;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager that always reports horizontal scrolling as allowed.
 */
class CreateGChatActivity$3 extends LinearLayoutManager {
    protected CreateGChatActivity$3() {
        super(null);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
