/*
 * Lets the user pick people or groups to receive forwarded content. The content is either a list
 * of chat messages or a single piece of content wrapped as one message. show() fills the shared
 * TargetAdapter with people or groups filtered by the search text. The adapter's ticked list
 * survives switching between the two lists, so one submission can reach both people and groups. On
 * submit, copyFor builds one new message per target and message, and TransmitPresenter sends them.
 * showTransmitMessage closes the screen after the last reply. The "to group" row hands the same
 * content to Transmit2GroupActivity.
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
import java.util.Arrays;
import java.util.List;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.aldemex.weexframe.mvp.presenters.im.TransmitPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.TransmitMsg;

/**
 * 转发消息: 选择联系人或群聊
 */
@CreatePresenter(presenter = TransmitPresenter.class)
public class TransmitMsgActivity extends BaseMvpActivity<TransmitPresenter> implements ViewContracts.ITransmitView {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    LinearLayout layoutContacts;
    LinearLayout layoutGroupchat;
    LinearLayout layout2group;
    RecyclerView recyclerview;
    TextView tvSelectednum;
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmit_msg;
    }


    /**
     * show() only replaces the rows, never the checked list, so ticks made in the people list stay
     * when the groups list is shown.
     */
    final TargetAdapter targets = new TargetAdapter();
    /** What is forwarded: chat messages ("transmitMessage"), or a Weex page's content ("transmitContentOnly"). */
    ArrayList<AldemexIMMessageEntity> source;
    /**
     * Remembers which list is showing, so the search refilters that list rather than switching
     * back.
     */
    private boolean showGroups;
    /**
     * Replies counted so far, compared in showTransmitMessage with the total number of copies.
     */
    int sent;

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(targets);
        targets.counter = tvSelectednum;
        // Both rows share ShowList and differ only in the groups flag.
        layoutContacts.setOnClickListener(new ShowList(this, false));
        layoutGroupchat.setOnClickListener(new ShowList(this, true));
        findViewById(R.id.layout_transmit_2group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransmitMsgActivity.this, Transmit2GroupActivity.class);
                // Passes whatever source holds at click time, including the one-message list built
                // from "transmitContentOnly".
                intent.putExtra("transmitMessage", source);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        source = (ArrayList<AldemexIMMessageEntity>) getIntent().getSerializableExtra("transmitMessage");
        TransmitMsg content = (TransmitMsg) getIntent().getSerializableExtra("transmitContentOnly");
        // A message list takes precedence. The content is wrapped only when no list came with the
        // intent.
        if (source == null && content != null) {
            // The wrapper carries only content type and content. copyFor turns its null title into
            // "" and copies its other fields as they are.
            source = new ArrayList<>(Arrays.asList(new AldemexIMMessageEntity()));
            source.get(0).setContentType(content.getType());
            source.get(0).setContent(content.getValue());
        }
        // Starts on the people list, filtered by whatever is already in the search box.
        show(false);
    }

    /**
     * Both lists are filtered by the trimmed search text, and an empty text lists everything. A
     * new adapter data set is built on each call.
     */
    void show(boolean groups) {
        showGroups = groups;
        targets.setNewData(groups ? groups(etSearchview.getText().toString().trim()) : people(etSearchview.getText().toString().trim()));
    }

    void onTextChanged(Editable s) {
        // The clear button shows only while there is text. Each edit refilters the current list.
        imvClosebtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        show(showGroups);
    }

    boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        show(showGroups);
        // Returning true tells the field the editor action was handled.
        return true;
    }

    /** btn_submit: one copy of each message to each ticked person or group. */
    void onClick(View view) {
        // Does nothing unless there is content and at least one ticked target.
        if (source == null || targets.checked.isEmpty()) {
            return;
        }
        // One copy per target and message: 1 person and 1 group with 2 messages make 4 sends.
        for (Target target : targets.checked) {
            for (AldemexIMMessageEntity message : source) {
                getPresenter().sendMessage(copyFor(message, target));
            }
        }
    }

    /** One copy answered (sent, state 1, or failed, state 2); the screen closes after the last. */
    @Override
    public void showTransmitMessage(AldemexIMMessageEntity message) {
        sent++;
        // Total copies are ticks times messages, e.g. 2 × 2 = 4, so the screen closes on the
        // fourth reply.
        if (sent == targets.checked.size() * source.size()) {
            ToastUtils.showToast(getString(R.string.chat_transmit_done));
            finish();
        }
    }

    @Override
    public void showTransmitResult(AldemexIMMessageEntity message, int code, String error) {
        ToastUtils.showToast(error);
    }

    /** A copy of the forwarded message, from me to the target. */
    static AldemexIMMessageEntity copyFor(AldemexIMMessageEntity source, Target target) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(MMKVHelper.getUserId());
        message.setAppID("001");
        // The target's group flag chooses both the range type and the message type.
        message.setRangeType(target.group ? "group" : "person");
        message.setMessageType(target.group ? "groupChat" : "chat");
        message.setContentType(source.getContentType());
        message.setContent(source.getContent());
        message.setTitle(source.getTitle() == null ? "" : source.getTitle());
        message.setVoiceAndVideoUrl(source.getVoiceAndVideoUrl());
        message.setImgWidth(source.getImgWidth());
        message.setImgHeight(source.getImgHeight());
        message.setVoiceLength(source.getVoiceLength());
        message.setMessageID(java.util.UUID.randomUUID().toString());
        message.setTimestamp(System.currentTimeMillis());
        // A group copy names the group; a person copy names the receiving user and its app id.
        if (target.group) {
            message.setGroupID(target.id);
            message.setGroupName(target.name);
        } else {
            message.setFUserID(target.id);
            message.setFAppID("001");
            message.setFUserName(target.name);
        }
        return message;
    }

    /**
     * A static click listener that holds the activity and shows one of the two lists.
     */
    static class ShowList implements View.OnClickListener {
        private final TransmitMsgActivity activity;
        private final boolean groups;

        ShowList(TransmitMsgActivity activity, boolean groups) {
            this.activity = activity;
            this.groups = groups;
        }

        @Override
        public void onClick(View v) {
            activity.show(groups);
        }
    }

    /** A person or group a message can be forwarded to. */
    static class Target {
        final String id;
        final String name;
        final boolean group;

        Target(String id, String name, boolean group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Target)) {
                return false;
            }
            Target other = (Target) o;
            return group == other.group && TextUtils.equals(id, other.id);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: the id's hash times 31, plus 1 for a group. A person with a
            // null id hashes to 0, a group with a null id to 1.
            return (id == null ? 0 : id.hashCode()) * 31 + (group ? 1 : 0);
        }
    }

    /** The rows: a tick box and a name; tapping a row ticks it. */
    static class TargetAdapter extends BaseQuickAdapter<Target, BaseViewHolder> {
        final List<Target> checked = new ArrayList<>();
        TextView counter;

        TargetAdapter() {
            super(R.layout.chat_item_search_person);
            setOnItemClickListener(new TargetClick());
        }

        /**
         * Each bound checkbox takes its state from checked, not from the recycled view, so rows
         * scrolled back into view show the right tick.
         */
        @Override
        protected void convert(BaseViewHolder helper, Target item) {
            helper.setText(R.id.tv_person_name, item.name);
            ((CheckBox) helper.getView(R.id.checkbox_select)).setChecked(checked.contains(item));
        }

        /**
         * Removes the target if it was ticked, otherwise adds it. All rows are then redrawn and
         * the label shows the new count. counter must already be set.
         */
        void toggle(int position) {
            Target target = getItem(position);
            if (!checked.remove(target)) {
                checked.add(target);
            }
            notifyDataSetChanged();
            counter.setText(counter.getContext().getString(R.string.chat_selected_count, checked.size()));
        }
    }

    /**
     * The cast holds because this listener is attached only in TargetAdapter's constructor.
     */
    static class TargetClick implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ((TargetAdapter) adapter).toggle(position);
        }
    }

    /**
     * Lists stored users other than the signed-in one, whose id must be non-null for me.equals.
     * Names are matched by plain substring, case-sensitive. Users with a null name appear only
     * when the keyword is empty.
     */
    static List<Target> people(String keywords) {
        List<Target> list = new ArrayList<>();
        String me = MMKVHelper.getUserId();
        for (AldemexIMUserEntity user : DbUtils.listUsersByAdmin(me, "001")) {
            if (!me.equals(user.getUserID()) && (keywords.isEmpty() || (user.getUserName() != null && user.getUserName().contains(keywords)))) {
                list.add(new Target(user.getUserID(), user.getUserName(), false));
            }
        }
        return list;
    }

    /**
     * An empty keyword lists all stored groups. Otherwise the matching is left to
     * DbUtils.searchGroups.
     */
    static List<Target> groups(String keywords) {
        List<Target> list = new ArrayList<>();
        for (AldemexGroupEntity group : keywords.isEmpty() ? DbUtils.loadAllGroups() : DbUtils.searchGroups(keywords)) {
            list.add(new Target(group.getGroupID(), group.getGroupName(), true));
        }
        return list;
    }
}
