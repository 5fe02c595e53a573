/*
 * Loads a group's info through GMemberPresenter and lists every member except the current user,
 * using TransmitMsgActivity's target adapter. A single tap on a member posts that member's id and
 * name on AT_MEMBER_TAG and closes the screen. members() turns the group-info JSON into targets,
 * optionally keeping only one role. The project and confirm buttons are hidden because the tap
 * alone both picks and closes.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aldemex.weexframe.mvp.presenters.group.GMemberPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.im.IMBaseBean;

/**
 * 群聊 "@" 选择群成员
 */
@CreatePresenter(presenter = GMemberPresenter.class)
public class AtGroupMemberActivity extends BaseMvpActivity<GMemberPresenter> implements ViewContracts.IGroupMemberView {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView recyviewContacts;
    MultipleStatusView multiplestatusview;
    TextView btnProjectsPeople;
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_group_member;
    }


    /** The tag the picked member is posted on, as String[] {userId, userName}, for the chat input. */
    public static final String AT_MEMBER_TAG = "AT_GROUP_MEMBER";

    final TransmitMsgActivity.TargetAdapter memberAdapter = new TransmitMsgActivity.TargetAdapter();

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyviewContacts.setLayoutManager(new LinearLayoutManager(this));
        recyviewContacts.setAdapter(memberAdapter);
        // One tap picks and closes, so no confirm step is shown.
        btnProjectsPeople.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pick(position);
            }
        });
    }

    @Override
    protected void initData() {
        // The group's info arrives as a JSON string in showMessage; failures arrive in showError.
        getPresenter().loadGroupInfo(groupId());
    }

    /** The group, from the "groupId" extra. */
    String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    /** The members of a group as getGroupInfo answers it: {"members":[{"userID","userName","role"}]}. */
    static List<TransmitMsgActivity.Target> members(String groupInfo, String role) {
        List<TransmitMsgActivity.Target> list = new ArrayList<>();
        // A reply without a "members" array leaves members null; the loop condition then yields an
        // empty list.
        JSONArray members = JSONObject.parseObject(groupInfo).getJSONArray("members");
        for (int i = 0; members != null && i < members.size(); i++) {
            JSONObject member = members.getJSONObject(i);
            // A null role keeps every member. A non-null role keeps only exact string matches, so
            // a member lacking a role field is dropped.
            if (role == null || role.equals(member.getString("role"))) {
                list.add(new TransmitMsgActivity.Target(member.getString("userID"), member.getString("userName"), false));
            }
        }
        return list;
    }

    void pick(int position) {
        TransmitMsgActivity.Target member = memberAdapter.getItem(position);
        // This is a plain post, not a sticky one, so the chat input must already be subscribed
        // when it fires or the pick is lost.
        RxBus.getDefault().post(new String[]{member.id, member.name}, AT_MEMBER_TAG);
        finish();
    }

    /**
     * Required by IGroupMemberView; this screen uses only showMessage and showError.
     */
    @Override
    public void showMember(IMBaseBean data) {
    }

    /** The group's info (JSON): every member but me. */
    @Override
    public void showMessage(String message) {
        List<TransmitMsgActivity.Target> list = members(message, null);
        // Walking backwards keeps remove(i) from shifting entries not yet visited. Going forwards
        // over [A,me,me], the second "me" would slide into the removed slot and be skipped;
        // backwards removes both.
        for (int i = list.size() - 1; i >= 0; i--) {
            // If the stored user id is null, equals never matches and no one is removed.
            if (list.get(i).id.equals(MMKVHelper.getUserId())) {
                list.remove(i);
            }
        }
        memberAdapter.setNewData(list);
        // The content view is shown even when the filtered list is empty.
        multiplestatusview.showContent();
    }

    @Override
    public void showMemberUpdate(IMBaseBean data) {
    }

    @Override
    public void showError(int code, String error) {
        // Errors only toast; the status view is left as it was.
        ToastUtils.showToast(error);
    }
}
