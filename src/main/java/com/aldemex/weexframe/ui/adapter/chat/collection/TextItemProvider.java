/*
 * Shows text items in the collection list and handles selecting them by tap or long press.
 * bindData uses the shared checkbox routine: visibility comes from isMulteSelected, checked state
 * from isMulteSelectModel, and box changes post the entity to RxBus as "COLLECTION_ADD" or
 * "COLLECTION_MINUS". Both click handlers do nothing to the box while it is hidden, so text rows
 * have no action outside multi-select.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.view.View;
import android.widget.CheckBox;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * 文本消息提供者
 *
 */
public class TextItemProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Also the fallback number resolveViewType returns for url, file and unknown types, so
        // those are drawn here.
        return 1000;
    }

    @Override
    public int layout() {
        return R.layout.item_collection_text_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        // Flips the checkbox only in multi-select, when it is shown; that posts a bus event.
        toggleCheck(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return checkOnLongPress(helper, (AldemexIMMessageEntity) data, position);
    }

    public void bindData(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        if (entity.isMulteSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Cleared first so that restoring the checked state on a recycled row posts no event.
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
        // The content field is shown as the message text; the second line uses the
        // collection_user_time format.
        holder.setText(R.id.tv_collect_content, entity.getContent())
                .setText(R.id.tv_collect_user_time, String.format(holder.itemView.getContext().getResources().getString(R.string.collection_user_time), entity.getUserName(), TimeUtils.millis2String(entity.getTimestamp())));
    }

    /**
     * A long press only checks the box, never unchecks it. Returning true consumes the press even
     * when the box is hidden.
     */
    public boolean checkOnLongPress(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        // setChecked(true) on a box that is already checked does not fire the listener again, so
        // repeated long presses post only one add.
        if (checkBox.getVisibility() != View.GONE) {
            checkBox.setChecked(true);
        }
        return true;
    }

    public void toggleCheck(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        // Outside multi-select the tap is ignored.
        if (checkBox.getVisibility() == View.GONE) {
            return;
        }
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

}
