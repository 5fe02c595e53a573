package com.aldemex.weexframe.ui.activity.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;

/**
 * Adapter over InviteFriendBean rows, created with layout id 0 passed to the base adapter.
 */
class CreateGChatActivity$1 extends BaseQuickAdapter<InviteFriendBean, BaseViewHolder> {

    protected CreateGChatActivity$1() {
        super(R.layout.item_groupchat_header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InviteFriendBean inviteFriendBean) {
        // Every row loads the same fixed avatar URL. The bound InviteFriendBean is never read.
        AvatarImageView imv = (AvatarImageView) baseViewHolder.getView(R.id.imv_groupchat_header);
        String url = "https://images.example/avatars/sample.jpg?imageMogr2/auto-orient/strip|imageView2/1/w/120/h/120";
        GlideUtils.loadImage(baseViewHolder.itemView.getContext(),url,imv);
    }
}
