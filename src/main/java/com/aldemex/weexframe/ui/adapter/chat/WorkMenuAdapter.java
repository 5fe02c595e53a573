/*
 * Lists work-menu entries in a BaseQuickAdapter grid or list, each row showing a title and an icon
 * background. The library calls convert once per row, and convert hands off to bindMenuItem.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.lornelor.entity.WorkMenuItem;

import java.util.List;

public class WorkMenuAdapter extends BaseQuickAdapter<WorkMenuItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, WorkMenuItem item) {
       // Delegating keeps the binding in a protected method that a subclass can override.
       bindMenuItem(holder,item);
    }

    public WorkMenuAdapter(int layoutResId, @Nullable List<WorkMenuItem> data) {
        super(layoutResId, data);

    }

    protected void bindMenuItem(BaseViewHolder holder, WorkMenuItem item){
        // The icon is set as the view's background resource, not as its image.
        holder.setText(R.id.tv_work_menuname,item.getMenuTitle())
        .setBackgroundRes(R.id.iv_work_menuicon,item.getMenuDrawableRes());
    }
}
