package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrario.uikit.widget.chat.VoiceView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

/**
 * Left-side voice message row. The right-side holder extends this and only flips isRightSide, so
 * fields added here serve both sides.
 */
public class ChatVoiceLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.voice_widget)
    public VoiceView voiceWidget;
    @BindView(R.id.v_reply_divider)
    public View vReplyDivider;
    @BindView(R.id.tv_chatlft_content)
    public TextView tvChatlftContent;

    public ChatVoiceLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override protected boolean getDataPosition() {
        return false;
    }

}
