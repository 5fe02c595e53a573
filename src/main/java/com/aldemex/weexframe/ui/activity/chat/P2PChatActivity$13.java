package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Accepts item clicks without acting on them.
 */
class P2PChatActivity$13 implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
