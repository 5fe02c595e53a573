/*
 * Shows location items in the collection list. Outside multi-select, a tap opens
 * ShowPointMapActivity with the whole entity. bindData uses the shared checkbox routine:
 * visibility comes from isMulteSelected, checked state from isMulteSelectModel, and box changes
 * post the entity to RxBus as "COLLECTION_ADD" or "COLLECTION_MINUS". handleMapClick reads the
 * checkbox's visibility to decide between opening the map and toggling selection.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.activity.chat.ShowPointMapActivity;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * 位置消息提供者
 *
 */

public class MapItemProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        // Matches the value resolveViewType returns for "location".
        return 100012;
    }

    @Override
    public int layout() {
        return R.layout.item_collection_mapview_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleMapClick(helper, (AldemexIMMessageEntity) data, position);
    }

    public void bindData(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        if (entity.isMulteSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Without this, restoring the checked state on a recycled row would post an event for the
        // previously bound entity.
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

        // The title and content fill the two address lines.
        holder.setText(R.id.tv_address_one, entity.getTitle())
                .setText(R.id.tv_address_two, entity.getContent())
                .setText(R.id.tv_collect_user_time, String.format(holder.itemView.getContext().getResources().getString(R.string.collection_user_time), entity.getUserName(), TimeUtils.millis2String(entity.getTimestamp())));
    }

    public void handleMapClick(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        // A hidden checkbox means multi-select is off, so the tap opens the map instead of
        // selecting.
        if (checkBox.getVisibility() == View.GONE) {
            Intent intent = new Intent(holder.itemView.getContext(), ShowPointMapActivity.class);
            // The entity is passed as the "location_mb" extra, so its type must be Parcelable or
            // Serializable for putExtra to accept it.
            intent.putExtra("location_mb", entity);
            ActivityUtils.startActivity(intent);
        } else {
            // Toggling the box triggers the bindData listener and its bus event.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
    }
}
