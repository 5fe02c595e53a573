/*
 * Shows voice items in the collection list and plays their audio when tapped. bindData sets up a
 * recycled row: it shows or hides the checkbox, restores its checked state without firing, then
 * adds a listener that posts the entity to RxBus as "COLLECTION_ADD" or "COLLECTION_MINUS", and
 * fills in the text. togglePlayback uses the shared RxAudioPlayer singleton, so playback state is
 * common to every row.
 */
package com.aldemex.weexframe.ui.adapter.chat.collection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velrario.uikit.widget.chat.PlayConfig;
import com.velrario.uikit.widget.chat.RxAudioPlayer;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 语音消息提供者
 *
 */

public class AudioRecordItemProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Must equal the value MultipleItemCollectionAdapter.resolveViewType returns for "voice",
        // or voice items would be drawn by another provider.
        return 1000123;
    }

    @Override
    public int layout() {
        return R.layout.item_collection_audiorecord_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (AldemexIMMessageEntity) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        // A tap always goes to playback, whether or not the row's checkbox is showing.
        togglePlayback(helper, (AldemexIMMessageEntity) data, position);
    }

    public void bindData(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        CheckBox checkBox = holder.getView(R.id.checkbox_select);
        if (entity.isMulteSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Removing the old listener first stops the setChecked below, run on a recycled row, from
        // posting a bus event for the entity the row showed before.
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
        // The length gets an apostrophe suffix, so 12 is shown as 12'. The second line fills the
        // collection_user_time format with the user name and the formatted timestamp.
        holder.setText(R.id.tv_audiorecord_time, entity.getVoiceLength() + "\'")
                .setText(R.id.tv_collect_user_time, String.format(holder.itemView.getContext().getResources().getString(R.string.collection_user_time), entity.getUserName(), TimeUtils.millis2String(entity.getTimestamp())));

    }

    public void togglePlayback(BaseViewHolder holder, AldemexIMMessageEntity entity, int position) {
        RxAudioPlayer audioPlayer = RxAudioPlayer.getInstance();
        // Any sound playing on the shared player is stopped, even one started from another row. So
        // tapping a second row while the first plays only stops the first, and another tap is
        // needed to play it.
        if (audioPlayer.getMediaPlayer() != null && audioPlayer.getMediaPlayer().isPlaying()) {
            audioPlayer.stop();
        } else {
            PlayConfig config = PlayConfig
                    .fromPath(entity.getVoiceAndVideoUrl())
                    .setLoop(false)
                    .build();

            // The result is only logged, and so are errors, so a failed playback never changes the
            // row.
            audioPlayer.play(config)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            LogUtils.e(aBoolean ? "播放正常" : "播放失败");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("播放失败", throwable);
                        }
                    });
        }
    }
}
