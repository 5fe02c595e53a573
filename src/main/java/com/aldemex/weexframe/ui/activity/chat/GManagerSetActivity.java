/*
 * Lists a group's managers and lets them be added or removed. The list does not come from the
 * presenter. initData reads the group info through GroupInfo, and AtGroupMemberActivity.members
 * with "admin" turns that JSON into rows. The title bar's right button opens GAddManagerActivity.
 * A long press on a row asks the presenter to take that member's manager role away. Its answer in
 * showManagerResult reloads the list, and so does coming back to the screen through onRestart.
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
import com.aldemex.weexframe.mvp.presenters.group.GManagerSetPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;

/**
 * 设置群管理员
 */
@CreatePresenter(presenter = GManagerSetPresenter.class)
public class GManagerSetActivity extends BaseMvpActivity<GManagerSetPresenter> implements ViewContracts.IGroupManagerSet {
    /**
     * These views are not assigned in this class. mTitleBar and mRecyclerView are used in
     * initViews, so they must be set before it runs.
     */
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gmanager_set;
    }


    @Override
    protected void initViews() {
        mTitleBar.setRightTitle("添加");
        // The anonymous subclass keeps FinishOnLeft's other callbacks and adds only the
        // right-button action.
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this) {
            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(GManagerSetActivity.this, GAddManagerActivity.class).putExtra("groupId", groupId()));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // rows is built by a field initializer, so it already exists when initViews runs.
        mRecyclerView.setAdapter(rows);
        rows.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id is passed on as the member's user id.
                removeManager(rows.getItem(position).id);
                return true;
            }
        });
    }

    /** The group's admins, from getGroupInfo. */
    @Override
    protected void initData() {
        GroupInfo.load(groupId(), new GroupInfo.Answer() {
            @Override
            public void onGroup(String groupInfo) {
                // setNewData replaces the whole list, so a reload never duplicates rows. If the
                // request fails, GroupInfo never calls back and the old rows stay.
                rows.setNewData(AtGroupMemberActivity.members(groupInfo, "admin"));
            }
        });
    }

    /** Back from GAddManagerActivity: the list is read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is read again after super.onRestart.
        initData();
    }

    /**
     * Rows share TransmitMsgActivity's target type, and each item's id is used as a user id.
     */
    final TransmitMsgActivity.TargetAdapter rows = new TransmitMsgActivity.TargetAdapter();

    /** The group, from the "groupId" extra. */
    String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    void txtChanged(Editable s) {
        // The clear icon shows only while the box has text. Unlike the members screen, nothing is
        // filtered here.
        imvClosebtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    /** Takes the manager role from a member. */
    void removeManager(String userId) {
        // The "sub" operation removes the role for this one user in this group.
        getPresenter().setGroupAdmin(groupId(), "sub", userId);
    }

    String managerResult;

    @Override
    public void showManagerResult(String result) {
        // Any answer, whatever its content, leads to a full reload through GroupInfo.
        managerResult = result;
        initData();
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.showToast(error);
    }
}
