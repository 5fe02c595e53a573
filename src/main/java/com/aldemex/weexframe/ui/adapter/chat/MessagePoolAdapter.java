package com.aldemex.weexframe.ui.adapter.chat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.library.base.imageloader.GlideUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.Collections;
import java.util.List;

/**
 * A row of the helper inbox (message pool and replied tabs): the account's avatar and name, the last
 * message, its time and the unread count. The whole row (rl_container) reports child clicks.
 */
public class MessagePoolAdapter extends BaseQuickAdapter<AldemexIMMessageEntity, BaseViewHolder> {

    public MessagePoolAdapter(int layoutResId, @Nullable List<AldemexIMMessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AldemexIMMessageEntity item) {
        String name = !TextUtils.isEmpty(item.getFUserName()) ? item.getFUserName() : item.getUserName();
        helper.setText(R.id.tv_imfrag_name, name == null ? "" : name);
        helper.setText(R.id.tv_imfrag_content, item.getContent() == null ? "" : item.getContent());
        helper.setText(R.id.tv_imfrag_time, item.getTimestamp() > 0 ? TimeUtils.millis2String(item.getTimestamp(), "MM-dd HH:mm") : "");
        int unread = item.getUnReadNum();
        helper.setText(R.id.tv_imfrag_msgcount, unread > 99 ? "99+" : String.valueOf(unread));
        helper.setGone(R.id.tv_imfrag_msgcount, unread > 0);
        GlideUtils.loadImage(mContext, item.getFUserIcon(), helper.getView(R.id.imv_imfrag_header));
        helper.addOnClickListener(R.id.rl_container);
    }

    /**
     * Moves the row at from to the position to (pinning moves it to 0); the rows between shift by one.
     */
    public void swapItems(int from, int to) {
        List<AldemexIMMessageEntity> data = getData();
        if (from < 0 || from >= data.size() || to < 0 || to >= data.size() || from == to) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
    }

    /** The replied tab's name for {@link #swapItems}. */
    public void moveItem(int from, int to) {
        swapItems(from, to);
    }
}
