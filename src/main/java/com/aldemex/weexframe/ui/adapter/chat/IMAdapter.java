/*
 * Binds one conversation per row and lets a row move to a new position. Clicks on a row's
 * container reach the adapter's item-child click listener through addOnClickListener.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.library.base.imageloader.GlideUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.velrario.uikit.widget.imageview.AvatarImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表：每行一个会话（头像、名称、最后一条消息、时间、未读数）
 */
public class IMAdapter extends BaseQuickAdapter<AldemexIMMessageEntity, BaseViewHolder> {

    public IMAdapter(int layoutResId, @Nullable List<AldemexIMMessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AldemexIMMessageEntity item) {
        // Group rows take the group's name and icon. Other rows take getFUserName, or getUserName
        // when that is empty, and getFUserIcon.
        boolean group = "group".equals(item.getRangeType());
        String name = group ? item.getGroupName()
                : (TextUtils.isEmpty(item.getFUserName()) ? item.getUserName() : item.getFUserName());
        String icon = group ? item.getGroupIcon() : item.getFUserIcon();
        AvatarImageView avatar = helper.getView(R.id.imv_imfrag_header);
        // The avatar's text seed is the first character of the name, or empty text when there is
        // no name.
        avatar.setTextAndColorSeed(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        GlideUtils.loadAvatar(mContext, TextUtils.isEmpty(icon) ? "" : icon, avatar);
        helper.setText(R.id.tv_imfrag_name, name == null ? "" : name)
                .setText(R.id.tv_imfrag_content, item.getContent() == null ? "" : item.getContent())
                .setText(R.id.tv_imfrag_time, item.getTimestamp() <= 0 ? ""
                        : TimeUtils.millis2String(item.getTimestamp(), new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)))
                .setText(R.id.tv_imfrag_msgcount, item.getUnReadNum() > 99 ? "99+" : String.valueOf(item.getUnReadNum()))
                .setGone(R.id.tv_imfrag_msgcount, item.getUnReadNum() > 0)
                .addOnClickListener(R.id.rl_container);
    }

    /** 置顶时把 from 行移到 to 行 */
    public void swapItems(int from, int to) {
        List<AldemexIMMessageEntity> data = getData();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return;
        }
        if (from > to) {
            // Rotating the range by one moves the from row to the to position and shifts the rows
            // between by one place. For A, B, C, D with from 3 and to 1, the list becomes A, D, B,
            // C; the other direction rotates by minus one.
            Collections.rotate(data.subList(to, from + 1), 1);
        } else {
            Collections.rotate(data.subList(from, to + 1), -1);
        }
        notifyDataSetChanged();
    }
}
