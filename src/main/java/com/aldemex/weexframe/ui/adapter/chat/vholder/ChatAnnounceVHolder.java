/*
 * Holds the views of one announcement item in a chat list: a title, content, a top label, a second
 * title with a time, and an icon. The constructor fills the annotated fields from the item view,
 * then passes the adapter to the base holder.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.base.BaseViewHolderX;

public class ChatAnnounceVHolder extends BaseViewHolderX {
    @BindView(R.id.tv_chat_announce_title)
    public TextView tv_chat_announce_title;
    @BindView(R.id.tv_chat_announce_content)
    public TextView tv_chat_announce_content;
    @BindView(R.id.tv_chat_announce_top)
    public TextView tv_chat_announce_top;
    @BindView(R.id.tv_chat_sp_title)
    public TextView tv_chat_sp_title;
    @BindView(R.id.tv_chat_sp_time)
    public TextView tv_chat_sp_time;
    /**
     * Package-private rather than public, but the binding class in this package can still assign
     * it.
     */
    @BindView(R.id.imv_chat_announce_icon)
    AvatarImageView imv_chat_announce_icon;

    public ChatAnnounceVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        // Every annotated field stays null until this call returns, so nothing may read them
        // before it.
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }
}
