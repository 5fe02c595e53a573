/*
 * Shows video items in the collection list. Outside multi-select, a tap opens the video player.
 * bindData uses the shared checkbox routine: visibility comes from isMulteSelected, checked state
 * from isMulteSelectModel, and box changes post the entity to RxBus as "COLLECTION_ADD" or
 * "COLLECTION_MINUS". handleVideoClick reads the checkbox's visibility to decide between playing
 * and toggling selection.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.view.View;
import android.widget.CheckBox;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velrario.uikit.widget.chat.VideoImageView;
import com.aldemex.mcc.plugin.image.media.internal.ui.VideoPlayerActivity;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * 视频消息提供者
 *
 */

public class VideoItemProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Matches the value resolveViewType returns for "video".
        return 1000124;
    }

    @Override
    public int layout() {
        return R.layout.item_collection_video_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleVideoClick(helper, (AldemexIMMessageEntity) data, position);
    }

    public void bindData(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);

        if (entity.isMulteSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Detached so that restoring the checked state on a recycled row does not post a bus event
        // for the old entity.
        checkBox.setOnCheckedChangeListener(null);
        if (entity.isMulteSelectModel()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                RxBus.getDefault().post(entity, "COLLECTION_ADD");
            } else {
                RxBus.getDefault().post(entity, "COLLECTION_MINUS");
            }
        });
        // The preview image comes from getContent, while playback uses getVoiceAndVideoUrl, so
        // both fields must be set for a video item.
        VideoImageView view = holder.getView(R.id.video_view);
        view.setIvVideoImg(entity.getContent());
        holder.setText(R.id.tv_collect_user_time, String.format(holder.itemView.getContext().getResources().getString(R.string.collection_user_time), entity.getUserName(), TimeUtils.millis2String(entity.getTimestamp())));
    }

    public void handleVideoClick(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        // A hidden checkbox means multi-select is off, so the tap plays the video instead of
        // selecting it.
        if (checkBox.getVisibility() == View.GONE) {
            VideoPlayerActivity.newInstance(holder.itemView.getContext(), entity.getVoiceAndVideoUrl());
        } else {
            // Flipping the box fires the bindData listener, which posts the add or minus event.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
    }
}
