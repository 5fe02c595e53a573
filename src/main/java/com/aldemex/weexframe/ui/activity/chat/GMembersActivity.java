/*
 * Shows a group's members and lets them be searched and removed. The answer to loadGroupInfo
 * arrives in showMessage, which sets the group name and fills all with every member. The adapter
 * is then given a copy of that list. Typing filters all by name into a new list for the adapter,
 * so a search never narrows all itself. A long press removes that member through the presenter.
 * Both member callbacks load the group again, and that reload shows the full list whatever is
 * typed in the search box.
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
 * 群成员: 查看, 移出群聊
 */
@CreatePresenter(presenter = GMemberPresenter.class)
public class GMembersActivity extends BaseMvpActivity<GMemberPresenter> implements ViewContracts.IGroupMemberView {
    /**
     * These views are not assigned in this class. mTitleBar, recyviewGroupMembers, imvClosebtn and
     * tvGroupName are used by the methods below, so they must be set first.
     */
    TextView tvGroupName;
    TextView tvGroupType;
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    SwipeMenuRecyclerView recyviewGroupMembers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gmembers;
    }


    final TransmitMsgActivity.TargetAdapter memberAdapter = new TransmitMsgActivity.TargetAdapter();
    /**
     * This holds every member from the last load. The adapter only ever gets a copy or a filtered
     * list, so each search starts from the full set.
     */
    final List<TransmitMsgActivity.Target> all = new ArrayList<>();

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyviewGroupMembers.setLayoutManager(new LinearLayoutManager(this));
        recyviewGroupMembers.setAdapter(memberAdapter);
        memberAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                kick(memberAdapter.getItem(position).id);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        getPresenter().loadGroupInfo(groupId());
    }

    /** The group, from the "groupId" extra. */
    String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    void txtChanged(Editable s) {
        imvClosebtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // Matching is case-sensitive String.contains on the trimmed text. Example: with members
        // "Ann", "Anna" and "Bo", typing "An " keeps Ann and Anna. An empty box matches every
        // named member, since any string contains "". Members with a null name are left out even
        // then.
        List<TransmitMsgActivity.Target> shown = new ArrayList<>();
        for (TransmitMsgActivity.Target member : all) {
            if (member.name != null && member.name.contains(s.toString().trim())) {
                shown.add(member);
            }
        }
        // The filtered list replaces the adapter's data, and all stays as it was.
        memberAdapter.setNewData(shown);
    }

    /** Removes a member from the group (the server tells the group; the list is loaded again). */
    void kick(String userId) {
        // The "sub" operation takes the user out of this group.
        getPresenter().updateGroupMembers(groupId(), "sub", userId);
    }

    @Override
    public void showMember(IMBaseBean data) {
        // A member answer is not read. The group is loaded again instead.
        getPresenter().loadGroupInfo(groupId());
    }

    /** The group's info (JSON): its name, type and members. */
    @Override
    public void showMessage(String message) {
        JSONObject group = JSONObject.parseObject(message);
        // A missing groupName gives null, which setText shows as empty text.
        tvGroupName.setText(group.getString("groupName"));
        all.clear();
        // members with a null filter reads the member rows from the same JSON, while the manager
        // screen passes "admin".
        all.addAll(AtGroupMemberActivity.members(message, null));
        // A fresh copy goes to the adapter, so later filtering can't change all through the
        // adapter's list.
        memberAdapter.setNewData(new ArrayList<>(all));
    }

    @Override
    public void showMemberUpdate(IMBaseBean data) {
        // An update answer is handled the same way: the whole group is read again.
        getPresenter().loadGroupInfo(groupId());
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.showToast(error);
    }
}
