/*
 * Lists locally stored users as a checkable contact list and checks the ones already chosen.
 * initData runs queryContacts on a background thread through ThreadUtils, turning each user into
 * an InviteFriendBean of type 4, or type 3 when its id is in selectedUsers, and shows the result
 * on success. selectedUsers is refilled from a sticky RxBus event on "RECENT_CONTACTS_ARRAY" and
 * locked because the background query reads it. Ticking a box posts the changed friend on that
 * same key.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.ui.activity.chat.AddressBookActivity;
import com.lornelor.entity.im.AldemexIMUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.solmera.plugin.jxcascrawl.weex.ThreadUtils;

/**
 * 最近联系
 */
public class RecentContactsFragment extends BaseMvpFragment {

    @BindView(R.id.recyview_contacts)
    RecyclerView recyviewContacts;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;

    private BaseQuickAdapter adapter;
    /**
     * Guarded by its own monitor because the event callback writes it while the background query
     * copies it.
     */
    private List<InviteFriendBean> selectedUsers;
    /** Last sticky payload received on RECENT_CONTACTS_ARRAY. */
    private String lastSelection;

    public RecentContactsFragment() {
        this.selectedUsers = new ArrayList<>();
    }

    @Override
    public void initViews() {
        /*
         * RxBus事件监听
         */
        RxBus.getDefault().subscribeSticky(this, "RECENT_CONTACTS_ARRAY", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                List<InviteFriendBean> data = JSONArray.parseArray(s, InviteFriendBean.class);
                lastSelection = s;
                synchronized (selectedUsers) {
                    selectedUsers.clear();
                    selectedUsers.addAll(data);
                }
            }
        });

        this.recyviewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; rows arrive through setNewData once the background query
        // succeeds.
        this.adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_groupchat_contacts_sublayout, Collections.emptyList()) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                InviteFriendBean friend = (InviteFriendBean) object;
                helper.setText(R.id.tv_username, friend.getUserName());
                // Type 3 means checked. In invite mode a checked row and its box are disabled so
                // it cannot be unticked; outside invite mode both stay enabled whatever the type.
                final boolean inGroup = friend.getUserType() == 3;
                helper.itemView.setEnabled(!(AddressBookActivity.isInviteMode()) || !inGroup);
                CheckBox checkBox = helper.getView(R.id.checkbox_select);
                checkBox.setChecked(inGroup);
                checkBox.setEnabled(!(AddressBookActivity.isInviteMode()) || !inGroup);
                checkBox.setOnClickListener(v -> onCheckChanged(object, checkBox, v));
            }

            private void onCheckChanged(Object object, CheckBox checkBox, View view) {
                final InviteFriendBean friend = (InviteFriendBean) object;
                // Selecting one's own id is refused and the box is unticked again.
                if (friend.getUserID().equals(MMKVHelper.getUserId())) {
                    ToastUtils.show("您无法和自己聊天！");
                    checkBox.setChecked(false);
                } else {
                    // Checked becomes 3 and unchecked becomes 4, and the friend is then posted for
                    // listeners.
                    friend.setUserType(checkBox.isChecked() ? 3 : 4);
                    RxBus.getDefault().post(friend, "RECENT_CONTACTS_ARRAY");
                }
            }
        };
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_select);
            final InviteFriendBean friend = (InviteFriendBean) adapter.getData().get(position);
            if (friend.getUserID().equals(MMKVHelper.getUserId())) {
                ToastUtils.show("您无法和自己聊天！");
                checkBox.setChecked(false);
            } else {
                // performClick toggles the box and runs its click listener, so a row tap follows
                // the same path as ticking the box.
                checkBox.performClick();
            }
        });
        this.recyviewContacts.setAdapter(adapter);
    }

    private void reloadContacts() {
        loadContactsAsync();
    }

    private void loadContactsAsync() {
        ThreadUtils.execute(new ThreadUtils.Task<List<InviteFriendBean>>() {
            @Override
            public void onSuccess(List<InviteFriendBean> result) {
                showContacts(result);
            }

            @Override
            public List<InviteFriendBean> doInBackground() throws Throwable {
                return queryInBackground();
            }

            public List<InviteFriendBean> queryInBackground() throws Throwable {
                final List<InviteFriendBean> datas = queryContacts();
                // A null result becomes an empty list, so showContacts switches to the empty view
                // instead of keeping stale rows.
                return (null == datas ? new ArrayList<>() : datas);
            }

            public void showContacts(List<InviteFriendBean> data) {
                if (null != data && !data.isEmpty()) {
                    mMultipleStatusView.showContent();
                    adapter.setNewData(data);
                } else {
                    mMultipleStatusView.showEmpty();
                }
            }

            @Override
            public void onCancel() { /* do nothing!!! */ }

            // Failures and cancellation leave the status view and list unchanged.
            @Override
            public void onFail(Throwable throwable) { /* do nothing!!! */ }
        });
    }

    private List<InviteFriendBean> queryContacts() {
        List<InviteFriendBean> result = new ArrayList<>();
        // The "001" argument is passed through as is.
        final List<AldemexIMUserEntity> users = DbUtils.listUsersByAdmin(MMKVHelper.getUserId(), "001");
        final List<InviteFriendBean> selection;
        // Copying under the lock lets the loop below run without holding it while the event
        // callback replaces the selection.
        synchronized (selectedUsers) {
            selection = new ArrayList<>(selectedUsers);
        }
        if (!selection.isEmpty()) {
            for (final AldemexIMUserEntity user : users) {
                InviteFriendBean friend = new InviteFriendBean();
                friend.setUserID(user.getUserID());
                friend.setAppID(user.getAppID());
                friend.setUserSign(user.getUserSign());
                friend.setUserIcon(user.getUserIcon());
                friend.setUserName(user.getUserName());
                friend.setUserType(4);

                // For example, a selection of [B] and stored users [A, B] give A type 4 and B type
                // 3.
                for (final InviteFriendBean selected :selection) {
                    if (selected.getUserID().equals(user.getUserID())) {
                        friend.setUserType(3);
                        break;
                    }
                }

                result.add(friend);
            }
        } else {
            for (final AldemexIMUserEntity user : users) {
                InviteFriendBean friend = new InviteFriendBean();
                friend.setUserID(user.getUserID());
                friend.setAppID(user.getAppID());
                friend.setUserSign(user.getUserSign());
                friend.setUserIcon(user.getUserIcon());
                friend.setUserName(user.getUserName());
                friend.setUserType(4);
                result.add(friend);
            }
        }

        return result;
    }

    @Override
    public void initData() {
        reloadContacts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_gchat_addmember;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the last received sticky payload keeps a later subscriber from getting this
        // stale selection.
        if (lastSelection != null) {
            RxBus.getDefault().removeSticky(lastSelection, "RECENT_CONTACTS_ARRAY");
        }
    }
}
