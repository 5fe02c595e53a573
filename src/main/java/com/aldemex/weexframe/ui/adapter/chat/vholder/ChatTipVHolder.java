/*
 * Holds a tip item that has a single text view. ButterKnife binds that view before the adapter is
 * handed to the base holder.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.base.BaseViewHolderX;

public class ChatTipVHolder extends BaseViewHolderX {
    @BindView(R.id.tv_chatlft_recallmsg)
    public TextView tv_chatlft_recallmsg;

    public ChatTipVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }
}
