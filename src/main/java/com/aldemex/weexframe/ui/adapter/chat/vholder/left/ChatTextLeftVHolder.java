/*
 * Left-side text message holder with the message body, a quoted earlier message and a divider, on
 * top of the shared header views.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class ChatTextLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.tv_chat_reply_old)
    public TextView tvChatReplyOld;
    /**
     * Declared as a plain View, so its binding checks only that the view exists, not its class.
     */
    @BindView(R.id.v_reply_divider)
    public View vReplyDivider;
    @BindView(R.id.tv_chatlft_content)
    public TextView tvChatlftContent;

    public ChatTextLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView,adapter);
    }

    @Override
    protected boolean isRightSide() {
        return false;
    }


}
