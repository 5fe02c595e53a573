/*
 * Lists the members returned for the logged-in user's enterprise as groups keyed by a heading
 * letter, and shows each group's members in a nested, non-scrolling list with a selection
 * checkbox. initViews subscribes to the sticky COMPANYMEMBER_ARRAY bus tag to collect
 * already-invited friends, and sets up the list and the side letter bar. initData fetches the
 * member map when a network connection exists. The response's data object becomes groups, with
 * invited members marked as user type 3, and then the adapter is refreshed and its letter index is
 * rebuilt. Ticking or unticking a member sets its user type to 3 or 4 and posts that member back
 * under the same bus tag.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.velrario.uikit.widget.DividerItemDecoration;
import com.velrario.uikit.widget.SideLetterBar;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.StringObserver;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.ui.activity.chat.AddressBookActivity;
import com.aldemex.weexframe.util.PinyinUtils;
import com.lornelor.entity.contacts.OfficePersonBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************
 * 功能说明:[新通信录]， 全体员工
 ****************************************/
public class OfficePersonFragment extends BaseMvpFragment {


    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;
    @BindView(R.id.tv_letter_overlay)
    TextView tv_letter_overlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar side_letter_bar;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;
    OfficePersonLetterAdapter letterAdapter;
    /**
     * The letter adapter is built over this list in initAdapter. loadOfficePersons clears and
     * refills this same list object before it notifies the adapter.
     */
    private List<OfficePersonBean.DataBean> groups = new ArrayList<>();
    //已选中的成员，用于标记选择状态
    private List<InviteFriendBean> invitedFriends = new ArrayList<>();
    @Override
    public void initViews() {
        // The subscription is sticky, so an array posted under this tag before subscribing is
        // still delivered. Each delivery appends to invitedFriends. Marks are applied only to
        // groups parsed after it arrives, so this list must be filled before the response comes
        // back.
        RxBus.getDefault().subscribeSticky(this, "COMPANYMEMBER_ARRAY", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                List<InviteFriendBean> obj = JSONArray.parseArray(s, InviteFriendBean.class);
                invitedFriends.addAll(obj);
            }
        });
        // Retry from the error or no-network view repeats the connectivity check and the request
        // through initData.
        mMultipleStatusView.setOnRetryClickListener(view -> {
            onRetryClick(view);
        });
        // The loading view stays up until loadOfficePersons switches to the content, empty or
        // error view.
        mMultipleStatusView.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        initAdapter();
    }

    final void onRetryClick(View view) {
        initData();
    }

    private void initAdapter() {
        letterAdapter = new OfficePersonLetterAdapter(R.layout.item_officeperson_layout, groups);
        // Tapping a group row does nothing; member taps are handled in each nested list set up by
        // bindGroup.
        letterAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mRecyvJxhelper.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mRecyvJxhelper.setAdapter(letterAdapter);
        side_letter_bar.setOverlay(tv_letter_overlay);
        // Maps a tapped letter to the first group whose initial matches it, using the index from
        // buildLetterIndex, and scrolls that group to the top of the list.
        side_letter_bar.setOnLetterChangedListener(letter -> {
            int position = letterAdapter.getPositionForLetter(letter);
            LinearLayoutManager manager = (LinearLayoutManager) mRecyvJxhelper.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        });
    }

    @Override
    public void initData() {
        // With no connection, no request is made and the no-network view is shown; its retry
        // button comes back here.
        if (NetworkUtils.isConnected()) {
            loadOfficePersons();
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }


    private void loadOfficePersons() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The token goes in first, then the enterpriseId read from the local login record for the
        // stored user id, and addSign runs only after every other entry is in the map.
        Apis.INSTANCE.addToken(params);
        params.put("enterpriseId", UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId()).getEnterpriseId());
        Apis.INSTANCE.addSign(params);
        RxHttpUtils.createApi(ApiService.class).listOfficePersons(params).compose(Transformer.switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(int errorCode, String errorMsg) {
                // When the request fails, the message is shown as a toast and the error view
                // offers a retry.
                ToastUtils.showShort(errorMsg);
                mMultipleStatusView.showError();
            }

            @Override
            protected void onSuccess(String body) {
                // Groups are cleared before parsing, so a retry or reload replaces the groups
                // instead of adding to them.
                groups.clear();
                JSONObject resultJson = JSONObject.parseObject(body);
                int code = resultJson.getIntValue("resultCode");
                // Only resultCode 200 counts as success. fastjson's getIntValue reads a missing
                // code as 0, which falls into the error branch.
                if (200 == code) {
                    Object dataJson = resultJson.get("data");

                    // data counts as empty when it is absent, an empty string, or a JSON object
                    // with no keys. Any other value is walked below as a JSON object.
                    boolean isStringTypeKey = false;
                    boolean isJsonObjectTypeKey = false;
                    if (dataJson instanceof String) {
                        isStringTypeKey = TextUtils.isEmpty(dataJson.toString());
                    } else if (dataJson instanceof JSONObject) {
                        isJsonObjectTypeKey = ((JSONObject) dataJson).isEmpty();
                    }
                    if ((null == dataJson) || isStringTypeKey || isJsonObjectTypeKey) {
                        //数据为空
                        mMultipleStatusView.showEmpty();
                    } else {
                        //遍历data
                        for (Map.Entry<String, Object> entry : ((JSONObject) dataJson).entrySet()) {
                            // Each key is one group heading. An entry with an empty key is dropped
                            // together with its members.
                            String letterKey = entry.getKey();
                            if (!TextUtils.isEmpty(letterKey)) {
                                OfficePersonBean.DataBean dataBean = new OfficePersonBean.DataBean();
                                dataBean.setFistLetter(letterKey);

                                // The key's value is written back to text and parsed as a list of
                                // members. A null or empty list still produces a group that has
                                // only a heading.
                                List<OfficePersonBean.DataBean.PersonListBean> mPersonList = JSONArray.parseArray(((JSONObject) dataJson).get(letterKey).toString(), OfficePersonBean.DataBean.PersonListBean.class);
                                if (null != mPersonList && !mPersonList.isEmpty()) {
                                    // Marks members who are already invited. A member whose userId
                                    // equals an invited friend's userID gets userType 3, which
                                    // bindPersonItem shows as checked. For example, invited userID
                                    // "u7" ticks the member with userId "u7", whichever group
                                    // holds it.
                                    if (!invitedFriends.isEmpty()) {
                                        //标记已选中的成员
                                        for (OfficePersonBean.DataBean.PersonListBean bean : mPersonList) {
                                            for (InviteFriendBean invitedFriend : invitedFriends) {
                                                if (invitedFriend.getUserID().equals(bean.getUserId())) {
                                                    bean.setUserType(3);
                                                    // One match is enough, so the remaining invited
                                                    // entries are not compared for this member.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                dataBean.setPersonList(mPersonList);
                                groups.add(dataBean);
                            }
                        }

                        // The content view is shown and the list is refreshed. The letter index is
                        // then rebuilt from the new groups, so side-bar taps point at current
                        // positions.
                        mMultipleStatusView.showContent();
                        letterAdapter.notifyDataSetChanged();
                        letterAdapter.buildLetterIndex();
                    }
                } else {
                    mMultipleStatusView.showError();
                    ToastUtils.showShort(resultJson.getString("message"));
                }
            }
        });
    }

    /**
     * 按字母分组的Adapter
     */
    public class OfficePersonLetterAdapter extends BaseQuickAdapter<OfficePersonBean.DataBean, BaseViewHolder> {
        /**
         * Maps each initial to the index of the first group in a run of groups that share that
         * initial.
         */
        private HashMap<String, Integer> letterPositions = new HashMap<>();

        public OfficePersonLetterAdapter(int layoutResId, @Nullable List<OfficePersonBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Replacing the data also rebuilds the letter index.
         */
        @Override
        public void setNewData(@Nullable List<OfficePersonBean.DataBean> data) {
            super.setNewData(data);
            buildLetterIndex();
        }

        /**
         * Appends groups without touching letterPositions; they are absent from the index until
         * buildLetterIndex runs again.
         */
        @Override
        public void addData(@NonNull Collection<? extends OfficePersonBean.DataBean> newData) {
            super.addData(newData);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficePersonBean.DataBean item) {
            bindGroup(helper, item);
        }

        /**
         * Returns the stored index, or -1 when no group has that initial.
         */
        public int getPositionForLetter(String letter) {
            Integer position = letterPositions.get(letter);
            if (position == null) return -1;
            return position;
        }

        //构建字母索引位置
        private void buildLetterIndex() {
            // Each heading goes through PinyinUtils.getInitial and is compared with the previous
            // group's initial, and a position is recorded only when the initial changes. Headings
            // A, A, B give A at 0 and B at 2. In A, B, A the later run overwrites A to 2.
            letterPositions.clear();
            for (int i = 0; i < getData().size(); i++) {
                String letter = PinyinUtils.getInitial(getData().get(i).getFistLetter());
                String preLetter = i >= 1 ? PinyinUtils.getInitial(getData().get(i - 1).getFistLetter()) : "";
                if (!TextUtils.equals(letter, preLetter)) {
                    //当前的字母不等于上一个字母的时候，将其保存起来
                    letterPositions.put(letter, i);
                }
            }
        }

        protected void bindGroup(BaseViewHolder helper, OfficePersonBean.DataBean item) {
            helper.setText(R.id.tv_country_letter, item.getFistLetter());
            RecyclerView sublist_recyclerview = helper.getView(R.id.sublist_recyclerview);
            // The nested list cannot scroll vertically by itself, which leaves vertical scrolling
            // to the outer list.
            sublist_recyclerview.setLayoutManager(new LinearLayoutManager(OfficePersonFragment.this.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new member adapter and layout manager are created each time a group row is bound,
            // built over that group's personList.
            OfficePersonSubListAdapter subInnerAdapter = new OfficePersonSubListAdapter(R.layout.item_groupchat_contacts_sublayout, item.getPersonList());
            // Fires on taps on rl_container, which bindPersonItem registers as a child-click view.
            subInnerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Checks that the position lies within the current member list before reading from
                // it.
                if (position >= subInnerAdapter.getData().size()) {
                    ToastUtils.showShort("程序错误，请稍后再试！");
                    return;
                }
                OfficePersonBean.DataBean.PersonListBean info = subInnerAdapter.getData().get(position);
                if (TextUtils.isEmpty(info.getUserId())) {
                    ToastUtils.showShort("用户数据错误！");
                    return;
                }
                // The logged-in user cannot be selected; this check returns before any state
                // changes.
                if (info.getUserId().equals(MMKVHelper.getUserId())) {
                    com.jx.library.utils.ToastUtils.show("您无法和自己聊天！");
                    return;
                }
                CheckBox checkBoxSelect = view.findViewById(R.id.checkbox_select);
                // The row tap flips the checkbox itself and copies the new state into userType: 3
                // for checked, 4 for unchecked. The member is then posted under the tag the
                // fragment also listens to for invited friends.
                checkBoxSelect.setChecked(!checkBoxSelect.isChecked());
                if (checkBoxSelect.isChecked()) {
                    info.setUserType(3);
                } else {
                    info.setUserType(4);
                }
                if (info.getUserId().equals(MMKVHelper.getUserId())) {
                    checkBoxSelect.setEnabled(false);
                } else {
                    checkBoxSelect.setEnabled(true);
                }
                //通知选择状态
                RxBus.getDefault().post(info, "COMPANYMEMBER_ARRAY");
            });
            sublist_recyclerview.setAdapter(subInnerAdapter);
        }
    }


    /**
     * 二级列表人员名单Adapter
     */
    public class OfficePersonSubListAdapter extends BaseQuickAdapter<OfficePersonBean.DataBean.PersonListBean, BaseViewHolder> {

        public OfficePersonSubListAdapter(int layoutResId, @Nullable List<OfficePersonBean.DataBean.PersonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficePersonBean.DataBean.PersonListBean item) {
            bindPersonItem(helper, item);
        }


        protected void bindPersonItem(BaseViewHolder helper, OfficePersonBean.DataBean.PersonListBean item) {
            helper.setText(R.id.tv_username, item.getUserName());
            // With no photo but a name, the avatar shows the name's first character, with a color
            // seeded by that character. Otherwise the photo is loaded through GlideUtils with
            // icon_person_placeholder_or_error as its fallback drawable.
            if (TextUtils.isEmpty(item.getPhoto()) && !TextUtils.isEmpty(item.getUserName())) {
                AvatarImageView imv_userhead = helper.getView(R.id.imv_userhead);
                //设置随机的头像颜色种子
                imv_userhead.setTextAndColorSeed(item.getUserName().substring(0, 1));
            } else {
                //显示头像，无头像时显示默认头像
                if (TextUtils.isEmpty(item.getPhoto())) item.setPhoto("");
                GlideUtils.loadImage(helper.itemView.getContext(), item.getPhoto(), R.drawable.icon_person_placeholder_or_error, (ImageView) helper.getView(R.id.imv_userhead));
            }
            //添加条目子控件点击
            helper.addOnClickListener(R.id.rl_container);
            //判断是否为本人
            if (!TextUtils.isEmpty(item.getUserId()) && item.getUserId().equals(MMKVHelper.getUserId())) {
                //本人，显示但不可选择
                helper.getView(R.id.checkbox_select).setEnabled(false);
            } else {
                helper.getView(R.id.checkbox_select).setEnabled(true);
            }

            // The checked state comes only from userType 3, which is set by the invited-friend
            // marking in onSuccess or by a tap. Rows are recycled, so every bind sets the state
            // again.
            boolean isSelected = (item.getUserType() == 3);
            ((CheckBox) helper.getView(R.id.checkbox_select)).setChecked(isSelected);
            // In multi-select mode, a member who is already selected has both the row and the
            // checkbox disabled, so it cannot be deselected there. The checkbox also stays
            // disabled if it was disabled above for the user's own row.
            helper.itemView.setEnabled(!(AddressBookActivity.isMultiSelectMode() && isSelected));
            helper.getView(R.id.checkbox_select).setEnabled(helper.getView(R.id.checkbox_select).isEnabled() && !(AddressBookActivity.isMultiSelectMode() && isSelected));
            //添加选择监听
            CheckBox checkBox = helper.getView(R.id.checkbox_select);
            // Android toggles a CheckBox before it calls the click listener, so onCheckChanged
            // reads the new state. The listener is replaced on each bind, so a recycled view acts
            // on its current item.
            checkBox.setOnClickListener(v -> onCheckChanged(checkBox, item, v));

        }


        /**
         * Stores the checkbox's state after the click in userType (3 checked, 4 unchecked) and
         * posts the member under COMPANYMEMBER_ARRAY, the same as the row-click path in bindGroup.
         */
        private final void onCheckChanged(CheckBox checkBoxSelect, OfficePersonBean.DataBean.PersonListBean info, View view) {
            if (checkBoxSelect.isChecked()) {
                info.setUserType(3);
            } else {
                info.setUserType(4);
            }
            if (info.getUserId().equals(MMKVHelper.getUserId())) {
                checkBoxSelect.setEnabled(false);
            } else {
                checkBoxSelect.setEnabled(true);
            }
            RxBus.getDefault().post(info, "COMPANYMEMBER_ARRAY");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the sticky subscription this fragment made in initViews, so later posts under the
        // tag no longer reach its callback.
        RxBus.getDefault().removeSticky(this, "COMPANYMEMBER_ARRAY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_officeperson_layout;
    }
}
