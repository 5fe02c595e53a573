/*
 * Left-side backlog holder that adds type, title and subtitle text views to the shared header
 * views. The base constructor's ButterKnife.bind works from the runtime class. It therefore fills
 * these three fields too, even though this class never calls bind.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class BackLogLeftVHolder extends ChatBaseVHolder {
    @BindView(R.id.tv_backlog_type)
    public TextView tv_backlog_type;//待办类型
    @BindView(R.id.tv_backlog_title)
    public TextView tv_backlog_title;//待办标题
    @BindView(R.id.tv_backlog_subtitle)
    public TextView tv_backlog_subtitle;//待办副标题

    public BackLogLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView,adapter);
    }

    @Override
    protected boolean isRightSide() {
        // A constant answer, so the result does not depend on state this class sets.
        return false;
    }
}
