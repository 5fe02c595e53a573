/*
 * Runs a group's details screen. On start it asks the presenter for the group, and showMessage
 * parses the JSON answer into the name, the member count and the no-disturb switch. Taps on the
 * navigating rows open one of the group's sub-screens with the group id. The QR code row and the
 * no-disturb switch instead send a request through the same presenter. showJoinResult loads the
 * group again so the screen follows the server, and showQuitResult closes it. Every request reads
 * the group id from the launching intent's "groupId" extra.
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
import android.support.v4.util.ArrayMap;
import com.aldemex.weexframe.mvp.presenters.group.GroupDetailsPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.group.QRCodeResultBean;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aldemex.weexframe.ui.dialog.MaterialDialogCreator;

/**
 * 群详情
 */
@CreatePresenter(presenter = GroupDetailsPresenter.class)
public class GDetailsActivity extends BaseMvpActivity<GroupDetailsPresenter> implements ViewContracts.IGroupDetails {
    /**
     * None of these views is assigned in this class. They have to be set before initViews runs,
     * since it calls methods on mTitleBar, switchNodisturbing and groupdetailPeopleCount.
     */
    TextView tvGroupType;
    TextView tvGroupName;
    TextView tvGroupMembercount;
    TitleBar mTitleBar;
    LinearLayout groupdetailType;
    LinearLayout groupdetailName;
    LinearLayout groupdetailPeopleCount;
    TextView groupdetailSetmanager;
    TextView groupdetailSetlimits;
    TextView groupQRCode;
    TextView groupdetailPublishNotice;
    TextView groupdetailSearchChathistory;
    Switch switchNodisturbing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdetails;
    }


    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        // One listener object serves both views, and handleViewClick tells them apart by view id.
        View.OnClickListener listener = new ViewClickListener(this);
        switchNodisturbing.setOnClickListener(listener);
        groupdetailPeopleCount.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        // showMessage reads the presenter's answer as JSON, so it has to hold the groupName,
        // memberCount and noDisturbing keys.
        getPresenter().loadGroupDetail(groupId());
    }

    /** The group, from the "groupId" extra. */
    String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    void onClick(View view) {
        // This takes the same path as ViewClickListener, but without the instrumentation enter and
        // exit calls around it.
        handleViewClick(view);
    }

    void handleViewClick(View view) {
        // A view id maps to one of two kinds of action. Navigation ids pick a target activity in
        // next. The QR code and no-disturb ids send a request at once and leave next null. Any
        // other id does nothing. Example: a tap on groupdetail_setlimits sets next to
        // GManagerLimitsActivity, which then starts with the group id as both "groupId" and
        // "pValue".
        int id = view.getId();
        Class<?> next = null;
        // The row and its count text open the same member list.
        if (id == R.id.groupdetail_people_count || id == R.id.tv_group_membercount) {
            next = GMembersActivity.class;
        } else if (id == R.id.groupdetail_setmanager) {
            next = GManagerSetActivity.class;
        } else if (id == R.id.groupdetail_setlimits) {
            next = GManagerLimitsActivity.class;
        } else if (id == R.id.groupdetail_publish_notice) {
            next = GAnnouncementActivity.class;
        } else if (id == R.id.groupdetail_search_chathistory) {
            next = GChatHistorySearchActivity.class;
        } else if (id == R.id.groupdetail_qrcode) {
            // The QR request carries the group and the signed-in user, with the user taken from
            // MMKVHelper.
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("groupID", groupId());
            map.put("userID", MMKVHelper.getUserId());
            getPresenter().loadQrCode(map);
        } else if (id == R.id.groupdetail_switch_nodisturbing) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("groupID", groupId());
            map.put("userID", MMKVHelper.getUserId());
            // A Switch toggles itself before its click listener runs, so isChecked already holds
            // the new value. Turning it on sends "1" and turning it off sends "0".
            map.put("noDisturbing", switchNodisturbing.isChecked() ? "1" : "0");
            getPresenter().loadGroupSettings(map);
        }
        // Only the navigation branches get here with a class; the request branches left next null.
        if (next != null) {
            Intent intent = new Intent(this, next);
            intent.putExtra("groupId", groupId());
            intent.putExtra("pValue", groupId());
            startActivity(intent);
        }
    }

    /**
     * This holds the last QR dialog built. Each showQrCode call replaces it with a new one.
     */
    MaterialDialog qrCode;

    /** The group's QR code (an image URL), in the QR code dialog; both buttons close it. */
    @Override
    public void showQrCode(QRCodeResultBean data) {
        // The title is whatever tvGroupName shows at this moment, which is the name showMessage
        // last set. Both buttons only dismiss, so the dialog is purely for viewing.
        qrCode = MaterialDialogCreator.createQrCodeDialog(this, tvGroupName.getText().toString(), "扫一扫二维码，加入群聊", data.getQrCode(),
                getString(R.string.label_btn_negative), getString(R.string.label_btn_positive), new MaterialDialogCreator.MaterialBtnCallBack() {
                    @Override
                    public void onPositiveClick(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
        qrCode.show();
    }

    /** The group's info (JSON). */
    @Override
    public void showMessage(String message) {
        // fastjson's getString returns null for a missing key, and setText(null) shows empty text.
        com.alibaba.fastjson.JSONObject group = com.alibaba.fastjson.JSONObject.parseObject(message);
        tvGroupName.setText(group.getString("groupName"));
        tvGroupMembercount.setText(group.getString("memberCount"));
        // Only the exact string "1" turns the switch on. A missing value, "0" or anything else
        // leaves it off.
        switchNodisturbing.setChecked("1".equals(group.getString("noDisturbing")));
    }

    /** A setting was saved: the group is read again. */
    @Override
    public void showJoinResult(String result) {
        // The group is reloaded instead of patched, so the switch and the counts match what the
        // server holds.
        getPresenter().loadGroupDetail(groupId());
    }

    @Override
    public void showQuitResult(String data) {
        finish();
    }

    @Override
    public void showError(int code, String error) {
        // Errors are only toasted, and the fields keep their last values.
        ToastUtils.showToast(error);
    }

    /**
     * Forwards clicks to activity.handleViewClick between the instrumentation enter and exit calls. It
     * holds the activity for as long as a view keeps this listener.
     */
    @NBSInstrumented
    static final class ViewClickListener implements View.OnClickListener
    {
        /**
         * This is a strong reference, so the activity stays reachable while any view holds this
         * listener.
         */
        private final GDetailsActivity activity;
    
        ViewClickListener(final GDetailsActivity activity) {
            this.activity = activity;
        }
    
        @Override
        public void onClick(final View view) {
            // The enter and exit calls bracket the real handler so the instrumentation agent can
            // time the click.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.handleViewClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
