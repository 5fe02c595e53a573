/*
 * Fills each row of a MsgBeanDemo list with name, message text and time, keeps the unread-count
 * view hidden, and loads the item's icon into the header image through GlideUtils.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.test.MsgBeanDemo;
import com.library.base.imageloader.GlideUtils;

import java.util.List;

/**
 * A row of the helper list: icon, name, message and time.
 */
public class JxHelperAdapter extends BaseQuickAdapter<MsgBeanDemo, BaseViewHolder> {

    public JxHelperAdapter(int layoutResId, @Nullable List<MsgBeanDemo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBeanDemo item) {
        // setGone with false hides the count view in every row; MessagePoolAdapter passes unread >
        // 0 instead to show it only when there is something unread.
        helper.setText(R.id.tv_imfrag_name, item.getName())
                .setText(R.id.tv_imfrag_content, item.getMsg())
                .setText(R.id.tv_imfrag_time, item.getTime())
                .setGone(R.id.tv_imfrag_msgcount, false);
        // mContext is the adapter's context; GlideUtils loads nothing when it or the image view is
        // null.
        GlideUtils.loadImage(mContext, item.getMsgIcon(), helper.getView(R.id.imv_imfrag_header));
    }
}
