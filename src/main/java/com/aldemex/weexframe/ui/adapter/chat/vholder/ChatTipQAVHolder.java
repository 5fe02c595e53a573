/*
 * Holds a question-and-answer tip item with a title, two buttons and a manual-service notice.
 * After binding views and setting the adapter, the constructor registers an attach-state listener.
 * That listener ties a bus subscription to the item view's window attachment. When the event
 * arrives, the notice is made visible and given a fixed text.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.rxbus.RxBus;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.base.BaseViewHolderX;

/**
 * Question-and-answer tip holder. Each instance subscribes to the ENTER_MANUAL_SERVICE bus event
 * while its item view is attached to a window.
 */
public class ChatTipQAVHolder extends BaseViewHolderX {
    @BindView(R.id.tv_qa_title)
    public TextView tv_qa_title;
    @BindView(R.id.btn_qa_negative)
    public Button btn_qa_negative;
    @BindView(R.id.btn_qa_positive)
    public Button btn_qa_positive;
    @BindView(R.id.tv_enter_manualservice)
    TextView tv_enter_manualservice;

    public ChatTipQAVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);

        // 人工提醒
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The holder itself is the subscriber key, which is the same key unregister uses
                // on detach. Each new attach subscribes again.
                RxBus.getDefault().subscribe(ChatTipQAVHolder.this, "ENTER_MANUAL_SERVICE", new RxBus.Callback<String>() {
                    @Override
                    public void onEvent(String aBoolean) {
                        // Skips the update if the field has been nulled, as happens after the
                        // binding's unbind.
                        if (tv_enter_manualservice != null) {
                            tv_enter_manualservice.setVisibility(View.VISIBLE);
                            // Nothing in this class hides the notice again once it is shown.
                            tv_enter_manualservice.setText("正在进入人工服务...");
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes every subscription keyed on this holder, so a detached item no longer
                // reacts to the event.
                RxBus.getDefault().unregister(ChatTipQAVHolder.this);
            }
        });
    }
}
