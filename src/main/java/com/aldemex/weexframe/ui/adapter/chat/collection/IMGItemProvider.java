/*
 * Shows image items in the collection list. Outside multi-select, a tap opens a one-photo preview.
 * bindData uses the same checkbox routine as the other providers, posting the entity to RxBus as
 * "COLLECTION_ADD" or "COLLECTION_MINUS" when the box changes. handleImageClick chooses between
 * preview and check toggling by the checkbox's visibility, which bindData set from
 * isMulteSelected.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;

/**
 * 图片消息提供者
 *
 */
public class IMGItemProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Matches the value resolveViewType returns for "image".
        return 10001;
    }

    @Override
    public int layout() {
        return R.layout.item_collection_image_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleImageClick(helper, (AldemexIMMessageEntity) data, position);
    }

    public void bindData(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        if (entity.isMulteSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Cleared before the checked state is restored, so rebinding a recycled row posts no bus
        // event.
        checkBox.setOnCheckedChangeListener(null);
        if (entity.isMulteSelectModel()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RxBus.getDefault().post(entity, "COLLECTION_ADD");
                } else {
                    RxBus.getDefault().post(entity, "COLLECTION_MINUS");
                }
            }
        });

        // The picture URL comes from getVoiceAndVideoUrl, the same field that voice and video
        // items use for their media.
        GlideUtils.loadImage(holder.itemView.getContext(), entity.getVoiceAndVideoUrl(), ((ImageView) holder.getView(R.id.imv_collect_imgcontent)));
        holder.setText(R.id.tv_collect_user_time, String.format(holder.itemView.getContext().getResources().getString(R.string.collection_user_time), entity.getUserName(), TimeUtils.millis2String(entity.getTimestamp())));
    }

    public void handleImageClick(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        // A hidden checkbox means multi-select is off, so the tap previews the image instead of
        // selecting it.
        if (checkBox.getVisibility() == View.GONE) {
            ArrayList<String> list = new ArrayList<>();
            list.add(entity.getVoiceAndVideoUrl());
            // The preview gets a one-item list starting at index 0, with deletion hidden. The cast
            // requires the row's context to be an Activity, or it throws ClassCastException.
            PhotoPreview
                    .builder()
                    .setPhotos(list)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .start((Activity) holder.itemView.getContext());
        } else {
            // Flipping the box fires the listener set in bindData, which posts the add or minus
            // event.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
    }
}
