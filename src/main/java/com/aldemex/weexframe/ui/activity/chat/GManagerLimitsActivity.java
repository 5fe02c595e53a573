/*
 * Lets a manager change a group's rights and ask to quit or dissolve it. Each of the two rights
 * switches saves its new value at once through saveLimit, as one group setting under its own key.
 * onClick sends only the group and user ids to the presenter's modifyGroup. Answers come back
 * through the shared group-details view contract. Messages and errors are toasted, a quit answer
 * closes the screen, and the QR code and join callbacks do nothing here. No group data is loaded
 * when the screen opens.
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
import android.support.v4.util.ArrayMap;
import com.aldemex.weexframe.mvp.presenters.group.GroupDetailsPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.group.QRCodeResultBean;

/**
 * 群权限: 退出或解散群
 */
@CreatePresenter(presenter = GroupDetailsPresenter.class)
public class GManagerLimitsActivity extends BaseMvpActivity<GroupDetailsPresenter> implements ViewContracts.IGroupDetails {
    /**
     * These views are not assigned in this class. mTitleBar and the two switches get listeners in
     * initViews, so those must be set before it runs.
     */
    TitleBar mTitleBar;
    Switch groupdetailLimitsSwitch;
    Switch switchOnlyManagerAddMember;
    Switch switchOnlyManagerModifyName;
    Button btnGchatDissolve;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gmanager_limits;
    }


    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        // The switch has already toggled when the click arrives, so isChecked is the value to
        // save.
        switchOnlyManagerAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLimit("isAdminAddMember", switchOnlyManagerAddMember.isChecked());
            }
        });
        switchOnlyManagerModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLimit("isAdminModGName", switchOnlyManagerModifyName.isChecked());
            }
        });
    }

    /** One of the managers' rights, saved on the group. */
    void saveLimit(String key, boolean on) {
        // Example: turning switchOnlyManagerModifyName off sends groupID, userID and
        // isAdminModGName = "0".
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("groupID", groupId());
        map.put("userID", MMKVHelper.getUserId());
        map.put(key, on ? "1" : "0");
        getPresenter().loadGroupSettings(map);
    }

    /**
     * Nothing here sets the switches from the group, so they start in whatever state the layout
     * gives them.
     */
    @Override
    protected void initData() {
    }

    /** The group, from the "groupId" extra. */
    String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    /** btn_gchat_savedraft (here the button): the owner dissolves the group, anyone else quits it. */
    void onClick(View view) {
        // The request holds only the group and the user. Nothing in this method chooses between
        // quitting and dissolving.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("groupID", groupId());
        map.put("userID", MMKVHelper.getUserId());
        getPresenter().modifyGroup(map);
    }

    @Override
    public void showQrCode(QRCodeResultBean data) {
    }

    @Override
    public void showMessage(String message) {
        // Here showMessage only toasts the text, while the details screen parses the same callback
        // as group JSON.
        ToastUtils.showToast(message);
    }

    @Override
    public void showJoinResult(String result) {
    }

    @Override
    public void showQuitResult(String data) {
        // A quit answer closes this screen and returns to the screen that opened it.
        finish();
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.showToast(error);
    }
}
