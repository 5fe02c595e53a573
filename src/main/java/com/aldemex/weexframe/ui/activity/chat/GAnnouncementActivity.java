/*
 * Editor for a group notice with a title and content, which can be published to the group or saved
 * as a draft. Publishing builds a text message addressed to the group from the "groupId" extra
 * through TransmitMsgActivity.copyFor and hands it to the presenter. The presenter answers through
 * showTransmitMessage, which closes the screen once the message state equals 1, or through
 * showTransmitResult, which shows the error. Saving posts the three strings on RxBus under
 * DRAFT_TAG and then closes the screen. The counter shows length over 30, and the click listener
 * set on it does nothing.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
 * 群公告: 保存草稿或发布到群聊
 */
@CreatePresenter(presenter = TransmitPresenter.class)
public class GAnnouncementActivity extends BaseMvpActivity<TransmitPresenter> implements ViewContracts.ITransmitView {
    TitleBar mTitleBar;
    EditText etGchatNoticetitle;
    TextView tvGchatCharnum;
    EditText etGchatNoticecontent;
    Switch switchGchatSync2circle;
    Button btnGchatSavedraft;
    Button btnGchatSend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gannouncement;
    }


    /** The draft tag: String[] {groupId, title, content}. */
    public static final String DRAFT_TAG = "GROUP_ANNOUNCEMENT_DRAFT";
    /**
     * The last message reported by the presenter, stored whatever its state.
     */
    AldemexIMMessageEntity published;

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        initializeViews();
    }

    @Override
    protected void initData() {
    }

    private void initializeViews() {
        // The shared static listener routes clicks to onCharNumClick, which is empty.
        tvGchatCharnum.setOnClickListener(CharNumClickListener.instance);
    }

    static void onCharNumClick(View view) {
    }

    void etNameCharSize(Editable s) {
        // For example, 12 characters show "12/30".
        tvGchatCharnum.setText(s.length() + "/30");
    }

    /** Save as draft (posted on RxBus) or publish: the notice goes to the group chat as a text message. */
    void onClick(View view) {
        String title = etGchatNoticetitle.getText().toString();
        // An empty title blocks both saving and publishing.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(getString(R.string.chat_notice_title_empty));
            return;
        }
        String groupId = getIntent().getStringExtra("groupId");
        String content = etGchatNoticecontent.getText().toString();
        // The send button publishes, and any other view routed here saves a draft.
        if (view.getId() == R.id.btn_gchat_send) {
            // A fresh entity is addressed to the group through copyFor with a Target for groupId.
            // Its type, title and content are set afterwards.
            AldemexIMMessageEntity notice = TransmitMsgActivity.copyFor(new AldemexIMMessageEntity(),
                    new TransmitMsgActivity.Target(groupId, "", true));
            notice.setContentType("text");
            notice.setTitle(title);
            // For example, the title "Meeting" with the content "3pm" gives 【群公告】Meeting, a line
            // break, then 3pm.
            notice.setContent("【群公告】" + title + "\n" + content);
            getPresenter().sendMessage(notice);
        } else {
            // The array order is groupId, title, content, matching what DRAFT_TAG documents.
            RxBus.getDefault().post(new String[]{groupId, title, content}, DRAFT_TAG);
            finish();
        }
    }

    @Override
    public void showTransmitMessage(AldemexIMMessageEntity message) {
        published = message;
        // Any other state leaves the screen open.
        if (message.getState() == 1) {
            finish();
        }
    }

    @Override
    public void showTransmitResult(AldemexIMMessageEntity message, int code, String error) {
        ToastUtils.showToast(error);
    }

    /**
     * Stateless listener shared through one static instance. Each click is wrapped in the
     * instrumentation enter and exit calls.
     */
    @NBSInstrumented
    static final class CharNumClickListener implements View.OnClickListener
    {
        static final View.OnClickListener instance = new CharNumClickListener();
    
        private CharNumClickListener() {
        }
    
        @Override
        public void onClick(final View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            GAnnouncementActivity.onCharNumClick(view);
            // Reached only when the handler returns normally.
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
