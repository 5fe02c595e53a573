package com.aldemex.weexframe.ui.activity.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.Constants;

class P2PChatActivity$12 extends BaseQuickAdapter<Constants.PoupMenuEnum,BaseViewHolder> {

    protected P2PChatActivity$12(){
        super(R.layout.item_poupwindow_menu_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Constants.PoupMenuEnum item) {
        // Each menu item sets its drawable as the icon background and its Chinese name as the
        // title.
        helper.setBackgroundRes(R.id.imv_pop_icon, item.getDrawableID())
                .setText(R.id.tv_pop_title, item.getChineseName());
    }
}
