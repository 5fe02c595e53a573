package com.aldemex.weexframe.ui.activity.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;

class CreateGChatActivity$2 extends BaseQuickAdapter<String,BaseViewHolder> {

    protected CreateGChatActivity$2() {
        super(R.layout.item_groupchat_people);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // Every row shows the same fixed label, and the bound string item is ignored.
        baseViewHolder.setText(R.id.tv_groupchat_people,"Java开发工程师");

    }
}
