/*
 * Binds each WorkMenuItem of the horizontal menu row by filling the item view's name text and icon
 * image; the list handling itself comes from WorkMenuAdapter.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.lornelor.entity.WorkMenuItem;

import java.util.List;

/**
 * 消息页下拉头里横向的一排菜单（图标 + 名称）
 */
public class IMExpandableMenuAdapter extends WorkMenuAdapter {

    public IMExpandableMenuAdapter(int layoutResId, @Nullable List<WorkMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void bindMenuItem(BaseViewHolder holder, WorkMenuItem item) {
        // Title and drawable id are used as they are, with no null or empty check.
        holder.setText(R.id.tv_work_menuname, item.getMenuTitle())
                .setImageResource(R.id.iv_work_menuicon, item.getMenuDrawableRes());
    }
}
