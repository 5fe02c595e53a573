/*
 * Forwards chat messages to one or more groups. initData takes the messages from the extra
 * "transmitMessage" and lists every group, using TransmitMsgActivity.groups with no keyword. Rows
 * live in TransmitMsgActivity's TargetAdapter, which tracks the ticked groups and updates the
 * count label. On submit, each message is copied for each ticked group and sent through
 * TransmitPresenter. showTransmitMessage counts replies and closes the screen once every copy has
 * been answered.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import com.aldemex.weexframe.mvp.presenters.im.TransmitPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * 转发到群聊
 */
@CreatePresenter(presenter = TransmitPresenter.class)
public class Transmit2GroupActivity extends BaseMvpActivity<TransmitPresenter> implements ViewContracts.ITransmitView {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView recyclerview;
    TextView tvSelectednum;
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmit2_group;
    }


    /**
     * Its checked list holds the ticked groups; onClick and showTransmitMessage both read it.
     */
    final TransmitMsgActivity.TargetAdapter targets = new TransmitMsgActivity.TargetAdapter();
    /** The forwarded messages ("transmitMessage"). */
    ArrayList<AldemexIMMessageEntity> source;
    /**
     * Counts calls to showTransmitMessage; it is never reset, so it assumes a single submission.
     */
    int sent;

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(targets);
        // toggle writes to this label on every tap, so it must be set before any row is tapped.
        targets.counter = tvSelectednum;
    }

    @Override
    protected void initData() {
        source = (ArrayList<AldemexIMMessageEntity>) getIntent().getSerializableExtra("transmitMessage");
        // An empty keyword makes groups() load every stored group rather than search.
        targets.setNewData(TransmitMsgActivity.groups(""));
    }

    /** btn_submit: one copy of each message to each ticked group. */
    void onClick(View view) {
        // Without a message list nothing is sent. With no group ticked, the loops below do
        // nothing.
        if (source == null) {
            return;
        }
        // Groups form the outer loop and messages the inner one: 2 groups and 3 messages make 6
        // sends, each a fresh copy from copyFor.
        for (TransmitMsgActivity.Target target : targets.checked) {
            for (AldemexIMMessageEntity message : source) {
                getPresenter().sendMessage(TransmitMsgActivity.copyFor(message, target));
            }
        }
    }

    @Override
    public void showTransmitMessage(AldemexIMMessageEntity message) {
        sent++;
        // With 2 groups and 3 messages, the screen closes on the sixth reply.
        if (sent == targets.checked.size() * source.size()) {
            ToastUtils.showToast(getString(R.string.chat_transmit_done));
            finish();
        }
    }

    @Override
    public void showTransmitResult(AldemexIMMessageEntity message, int code, String error) {
        // Only the error text is shown; sent is not incremented here.
        ToastUtils.showToast(error);
    }
}
