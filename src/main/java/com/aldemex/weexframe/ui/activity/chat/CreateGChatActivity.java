/*
 * Screen for starting a group chat. The user names the group, chooses common or business type,
 * picks people in another screen, then creates the group through the API. The picked people come
 * back as a sticky RxBus event under AddressBookActivity.SELECTED_TAG, subscribed in onResume and
 * dropped in onPause, so a selection made while the picker covered this screen arrives when it
 * returns. showMembers stores them in members and fills the avatar strip with one row per person.
 * Both showMembers and etNameCharSize enable the create button only with at least one person and a
 * non-empty name. createGroup converts members to user ids and sends them with the name, and a
 * reported success shows a toast and closes the screen.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.MyContactGroupBean;
import com.aldemex.weexframe.mvp.entity.OrgRelationListBean;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.jx.library.observer.CommonObserver;
import com.lornelor.entity.contacts.OfficePersonBean;
import com.lornelor.entity.im.AddressSearchResult;
import com.lornelor.entity.im.IMBaseBean;
import android.support.v4.util.ArrayMap;

/**
 * 发起群聊
 */
@Route(path = "/groupchat/CreateGChatActivity")
public class CreateGChatActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    TextView tvSimplechinese;
    TextView tvAndSoOn;
    EditText etGchatGroupname;
    TextView tvGchatCharnum;
    TextView tv_create_groupchat_notice;
    RadioButton rbtnTypeCommon;
    RadioButton rbtnTypeBusiness;
    RadioGroup radiogroupGchat;
    RecyclerView recyviewGchatPeople;
    ImageButton imvbtnAddmember;
    Button btnCreate;
    TextView tv_add_count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_gchat;
    }


    /**
     * The avatar strip in recyviewGchatPeople. showMembers gives it one row per picked person.
     */
    final MemberAdapter memberAdapter = new MemberAdapter();
    final JobAdapter jobAdapter = new JobAdapter();
    /** The people picked in the address book. */
    final List<Object> members = new ArrayList<>();

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyviewGchatPeople.setLayoutManager(new HorizontalLayoutManager());
        recyviewGchatPeople.setAdapter(memberAdapter);
        rbtnTypeCommon.setChecked(true);
        // The counter text shows count over 20, and etNameCharSize rewrites it as the name
        // changes.
        tvGchatCharnum.setText("0/20");
        // Create stays disabled until there is at least one person and a name.
        btnCreate.setEnabled(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a sticky subscription, a selection posted while this screen was paused is still
        // delivered when it resumes.
        RxBus.getDefault().subscribeSticky(this, AddressBookActivity.SELECTED_TAG, new MembersPicked(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering everything this activity subscribed pairs with the resubscribe in
        // onResume, so only one MembersPicked listens while the screen is in front.
        RxBus.getDefault().unregister(this);
    }

    /** The picked people came back from the address book. */
    void showMembers(List<?> picked) {
        // The list is replaced, not appended to, because each delivery is the whole selection.
        members.clear();
        members.addAll(picked);
        // Only the count matters here. For example, two picked people give two blank rows.
        List<InviteFriendBean> rows = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            rows.add(new InviteFriendBean());
        }
        memberAdapter.setNewData(rows);
        tvAndSoOn.setText(getString(R.string.chat_selected_count, members.size()));
        // This is the same rule as in etNameCharSize. It is checked again because the selection
        // can change while the name already has text.
        btnCreate.setEnabled(!members.isEmpty() && etGchatGroupname.length() > 0);
    }

    void etNameCharSize(Editable s) {
        // For example, a 7-character name shows "7/20".
        tvGchatCharnum.setText(s.length() + "/20");
        btnCreate.setEnabled(!members.isEmpty() && s.length() > 0);
    }

    void onClick(View view) {
        // The create button sends the request, and any other view routed to this handler opens a
        // picker.
        if (view.getId() == R.id.btn_create_group) {
            createGroup();
        } else {
            // The checked radio button picks the screen: the business type opens
            // BusinessGAddActivity, and anything else opens the address book.
            Class<?> picker = radiogroupGchat.getCheckedRadioButtonId() == R.id.rbtn_type_business ? BusinessGAddActivity.class : AddressBookActivity.class;
            startActivity(new Intent(this, picker));
        }
    }

    /**
     * Creates the group on the IM server (groupMemberOperation "add" without a group id) with the
     * picked people; the members, this user included, receive it through the socket.
     */
    void createGroup() {
        final String name = etGchatGroupname.getText().toString();
        // The shared request fields go in first through Apis.addCommonParams, followed by the
        // operation, the group name and the member ids.
        ArrayMap<String, String> params = new ArrayMap<>();
        Apis.INSTANCE.addCommonParams(params);
        params.put("operation", "add");
        params.put("groupName", name);
        // The ids are joined with commas, so u1 and u2 become "u1,u2". An empty member list gives
        // an empty string.
        params.put("list", TextUtils.join(",", memberIds()));
        // onSuccess receives any reply body, and its result field decides the outcome. onError
        // receives failures with a code and a message.
        new ApiModel().kikOutMemeber(params, null, new CommonObserver<IMBaseBean>() {
            @Override
            protected void onSuccess(IMBaseBean bean) {
                // Only the exact string "success" counts. Any other result shows the server's
                // reason and keeps the screen open.
                if ("success".equals(bean.getResult())) {
                    ToastUtils.showToast(getString(R.string.chat_group_created, name));
                    finish();
                } else {
                    ToastUtils.showToast(bean.getReason());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /** The user ids of the picked people, whichever tab of the address book they came from. */
    List<String> memberIds() {
        List<String> ids = new ArrayList<>();
        // Each person is one of several bean types, depending on where it was picked. An object of
        // any other type adds no id, so the list can be shorter than members.
        for (Object person : members) {
            if (person instanceof InviteFriendBean) {
                ids.add(((InviteFriendBean) person).getUserID());
            } else if (person instanceof OrgRelationListBean.DataBean.ListBean) {
                ids.add(((OrgRelationListBean.DataBean.ListBean) person).getUserId());
            } else if (person instanceof OfficePersonBean.DataBean.PersonListBean) {
                ids.add(((OfficePersonBean.DataBean.PersonListBean) person).getUserId());
            } else if (person instanceof MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) {
                ids.add(((MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) person).getUserId());
            } else if (person instanceof EmployeeExItem.ListBean.UserListBean) {
                ids.add(((EmployeeExItem.ListBean.UserListBean) person).getUserId());
            } else if (person instanceof AddressSearchResult.DataBean.ListBean) {
                ids.add(((AddressSearchResult.DataBean.ListBean) person).getUserId());
            }
        }
        return ids;
    }

    /**
     * removeSticky runs before the list is shown, so the same selection is not delivered again on
     * the next onResume.
     */
    static class MembersPicked extends RxBus.Callback<List<Object>> {
        private final CreateGChatActivity activity;

        MembersPicked(CreateGChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEvent(List<Object> picked) {
            RxBus.getDefault().removeSticky(picked, AddressBookActivity.SELECTED_TAG);
            activity.showMembers(picked);
        }
    }

    /**
     * Adapter over InviteFriendBean rows, created with layout id 0 passed to the base adapter.
     */
    static class MemberAdapter extends BaseQuickAdapter<InviteFriendBean, BaseViewHolder> {

        protected MemberAdapter() {
            super(R.layout.item_groupchat_header);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, InviteFriendBean inviteFriendBean) {
            // Every row loads the same fixed avatar URL. The bound InviteFriendBean is never read.
            AvatarImageView imv = baseViewHolder.getView(R.id.imv_groupchat_header);
            String url = "https://images.example/avatars/sample.jpg?imageMogr2/auto-orient/strip|imageView2/1/w/120/h/120";
            GlideUtils.loadImage(baseViewHolder.itemView.getContext(),url,imv);
        }
    }

    static class JobAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        protected JobAdapter() {
            super(R.layout.item_groupchat_people);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // Every row shows the same fixed label, and the bound string item is ignored.
            baseViewHolder.setText(R.id.tv_groupchat_people,"Java开发工程师");

        }
    }

    /**
     * Layout manager that always reports horizontal scrolling as allowed.
     */
    static class HorizontalLayoutManager extends LinearLayoutManager {
        protected HorizontalLayoutManager() {
            super(null);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }
    }
}
