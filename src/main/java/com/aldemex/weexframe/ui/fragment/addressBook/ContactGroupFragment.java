/*
 * Shows the user's contact groups as an expandable tree and lets the user tick members, storing
 * each choice in the member bean's userType. initViews subscribes to RxBus events and builds the
 * adapter. initData fetches the groups, and buildTreeNodes turns the response into parent and
 * child nodes. Members found in the invite list from the sticky MYCONTACTS_ARRAY event start out
 * ticked. groupList and treeNodes hold the same beans, so selections written into groupList by the
 * GroupSelectAll handler appear once the tree is refreshed.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.NetworkUtils;
import com.classic.common.MultipleStatusView;
import com.velrario.uikit.widget.treeview.TreeNode;
import com.velrario.uikit.widget.treeview.TreeViewAdapter;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.mvp.entity.MyContactGroupBean;
import com.aldemex.weexframe.ui.adapter.chat.addressBook.GContactsChildNodeBinder;
import com.aldemex.weexframe.ui.adapter.chat.addressBook.GContactsParentNodeBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分组及其成员列表
 * 方案 使用 treeview 模块来做
 */
public class ContactGroupFragment extends BaseMvpFragment {
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.recyview_contacts)
    RecyclerView recyviewContacts;
    /**
     * Built once in initViews; buildTreeNodes and the GroupSelectAll handler both call refresh on
     * it with treeNodes.
     */
    private TreeViewAdapter treeViewAdapter;
    /**
     * The list handed to the adapter constructor; buildTreeNodes appends one parent node per group
     * to it.
     */
    private List<TreeNode> treeNodes = new ArrayList<>();
    /**
     * Replaced by the response list in buildTreeNodes, so its beans are the same objects the tree
     * nodes hold as content.
     */
    private List<MyContactGroupBean.DataBean.GroupListBean> groupList = new ArrayList<>();
    /**
     * Friends already invited, parsed from the sticky event; buildTreeNodes marks matching members
     * as selected.
     */
    private List<InviteFriendBean> inviteFriends = new ArrayList<>();

    @Override
    public void initViews() {
        /**
         * 1、按固定绑定对应的  布局 holder 和 treenode 的数据
         * 2、用treenodeViewAdapter 绑定 treenode 数据源树形结构
         * */
        RxBus.getDefault().subscribeSticky(this, "MYCONTACTS_ARRAY", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String objects) {
                List<InviteFriendBean> selectFriendsList = JSONArray.parseArray(objects, InviteFriendBean.class);
                inviteFriends.addAll(selectFriendsList);
            }
        });
        // Retry reruns the network check and request through initData.
        mMultipleStatusView.setOnRetryClickListener(view -> initData());
        mMultipleStatusView.showLoading();
        // Registered before the adapter exists; those handlers use treeViewAdapter only when an
        // event arrives.
        registerRxBusEvents();

        recyviewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        //数据源 + 多个输出项布局holder binder   缺一不可
        treeViewAdapter = new TreeViewAdapter(
                treeNodes, Arrays.asList(new GContactsChildNodeBinder(), new GContactsParentNodeBinder()));
        treeViewAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                //父节点
                if (!node.isLeaf()) {
                    // The arrow turns toward the state the node will have after this click.
                    onToggle(!node.isExpand(),holder);

                    if (!node.isExpand()) {
                    }
                    return false;
                } else {
                    // Only member rows are handled here; group rows fall through to the other
                    // branch.
                    if (holder instanceof GContactsChildNodeBinder.ViewHolder) {
                        GContactsChildNodeBinder.ViewHolder baseHolder = (GContactsChildNodeBinder.ViewHolder) holder;
                        MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean contactUserListBean = (MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) node.getContent();
                        //自身 checkbox 不是可选项
                        if (contactUserListBean.getUserId().equals(MMKVHelper.getUserId())) {
                            ToastUtils.showToast("您无法和自己聊天！");
                            return true;
                        }
                        // The checkbox is flipped by hand, and the bean keeps the result: userType
                        // 3 when checked, 4 when unchecked. buildTreeNodes uses the same value 3
                        // for invited members.
                        baseHolder.checkboxSelect.setChecked(!baseHolder.checkboxSelect.isChecked());
                        if (baseHolder.checkboxSelect.isChecked()) {
                            ((MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) node.getContent()).setUserType(3);
                        } else {
                            ((MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) node.getContent()).setUserType(4);
                        }

                        // The changed member bean is posted under the same tag the sticky
                        // subscription listens to.
                        RxBus.getDefault().post(node.getContent(), "MYCONTACTS_ARRAY");
                    } else if (holder instanceof GContactsParentNodeBinder.ViewHolder) {
                        MyContactGroupBean.DataBean.GroupListBean groupListBean = (MyContactGroupBean.DataBean.GroupListBean) node.getContent();
                        int itemId = groupListBean.getGroupId();
                        String itemName = groupListBean.getGroupName();
                    }
                    return false;
                }
            }

            @Override
            public void onToggle(boolean expand, RecyclerView.ViewHolder holder) {
                GContactsParentNodeBinder.ViewHolder nodeViewHolder = (GContactsParentNodeBinder.ViewHolder) holder;
                ImageView ivArrow = nodeViewHolder.getImvArrow();
                // rotationBy is relative, so expanding adds 90 degrees and collapsing removes
                // them. An arrow at 0 goes to 90 when opened and back to 0 when closed.
                int rotateDegree = expand ? 90 : -90;
                ivArrow.animate().rotationBy(rotateDegree).start();
            }
        });
        recyviewContacts.setAdapter(treeViewAdapter);
    }

    private void registerRxBusEvents() {
        RxBus.getDefault().subscribe(this, "ChildSelectSingle", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                // Empty payloads are ignored; otherwise the JSON carries isChecked and a
                // serialized member under child.
                if (!TextUtils.isEmpty(o)) {
                    JSONObject jsonObject = JSONObject.parseObject(o);
                    boolean isChecked = jsonObject.getBoolean("isChecked");
                    MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean contactUserListBean =
                            JSONObject.parseObject(jsonObject.getString("child"), MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean.class);
                }
            }
        });
        //用选中结果替换对应分组的数据
        RxBus.getDefault().subscribe(this, "GroupSelectAll", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                // The payload carries isChecked, position and childList, a whole serialized group
                // with its members.
                if (!TextUtils.isEmpty(o)) {
                    JSONObject jsonObject = JSONObject.parseObject(o);
                    boolean isChecked = jsonObject.getBoolean("isChecked");
                    int groupPosition = jsonObject.getIntValue("position");
                    MyContactGroupBean.DataBean.GroupListBean group = JSONObject.parseObject(jsonObject.getString("childList"), MyContactGroupBean.DataBean.GroupListBean.class);
                    int selectSize = group.getContactUserList().size();
                    for (int i = 0; i < selectSize; i++) {
                        MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean contactUserListBean =
                                group.getContactUserList().get(i);
                    }
                    // Matches by groupId and copies the member selections into that entry of
                    // groupList, whose beans the tree nodes hold; the tree is refreshed once afterwards.
                    for (int position = 0; position < groupList.size(); position++) {
                        if (groupList.get(position).getGroupId() == group.getGroupId()) {
                            copyUserTypes(groupList.get(position).getContactUserList(), group.getContactUserList());
                        }
                    }
                    // A single refresh after all matching groups are updated, so the rows rebind
                    // and show the copied userType values.
                    treeViewAdapter.refresh(treeNodes);

                }
            }
        });
    }

    /**
     * For each target, finds the first source with an equal userId and copies its userType.
     * Targets with no match keep their value, and a null list on either side does nothing.
     * Example: targets A(4), B(4) and sources B(3) give A(4), B(3). Runs in targets × sources
     * comparisons.
     */
    private void copyUserTypes(List<MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean> targets,
                               List<MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean> sources) {
        if (targets == null || sources == null) {
            return;
        }
        for (MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean target : targets) {
            for (MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean source : sources) {
                if (target.getUserId().equals(source.getUserId())) {
                    target.setUserType(source.getUserType());
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {
        // With no connection, no request is made and the no-network state is shown; the retry
        // button comes back here.
        if (NetworkUtils.isConnected()) {
            requestContactGroupList("", "");
        } else {
            mMultipleStatusView.showNoNetwork();
        }
    }

    private void requestContactGroupList(String id, String name) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The token is added first and addSign runs last, after id and name have been put.
        Apis.INSTANCE.addToken(params);
        params.put("id", id);
        params.put("name", name);
        Apis.INSTANCE.addSign(params);
        RxHttpUtils.createApi(ApiService.class)
                .listContactGroups(params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MyContactGroupBean>() {
                    @Override
                    protected void onSuccess(MyContactGroupBean data) {
                        // Only result code 200 counts as success. Any other code shows the error
                        // state and the server's message.
                        if (data.getResultCode() == 200) {
                            // A null or empty group list shows the empty state, and no nodes are
                            // built.
                            if (data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                                mMultipleStatusView.showContent();
                                buildTreeNodes(data);
                            } else {
                                mMultipleStatusView.showEmpty();
                            }
                        } else {
                            mMultipleStatusView.showError();
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    @Override
                    protected String setTag() {
                        // The same tag onDestroy passes to RxHttpUtils.cancel, so leaving the
                        // screen stops this request.
                        return "contactGroupList";
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mMultipleStatusView.showError();
                        ToastUtils.showToast(errorMsg);
                    }
                });

    }

    private void buildTreeNodes(MyContactGroupBean contactGroupBean) {
        // groupList is pointed at the response's list, not copied, so later edits through
        // groupList change the beans in the tree.
        groupList = contactGroupBean.getData().getList();
        for (MyContactGroupBean.DataBean.GroupListBean groupListBean : contactGroupBean.getData().getList()) {
            TreeNode<MyContactGroupBean.DataBean.GroupListBean> groupNode = new TreeNode<>(groupListBean);
            // A group with a null or empty member list still becomes a parent node, just without
            // children.
            if (groupListBean.getContactUserList() != null && !groupListBean.getContactUserList().isEmpty()) {
                for (MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean item : groupListBean.getContactUserList()) {
                    //已邀请的成员标记为选中
                    if (!inviteFriends.isEmpty()) {
                        for (InviteFriendBean user : inviteFriends) {
                            // Compares each member's getUserId with the invited friend's
                            // getUserID. The first match sets userType 3, the same value a ticked
                            // checkbox gives.
                            if (item.getUserId().equals(user.getUserID())) {
                                item.setUserType(3);
                                break;
                            }
                        }
                    }
                    groupNode.addChild(new TreeNode(item));
                }
            }
            // Appended to treeNodes, the list the adapter was built with, and refreshed once after
            // every group is added.
            treeNodes.add(groupNode);
        }
        treeViewAdapter.refresh(treeNodes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_gchat_addmember;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky invite list so it is not delivered again once this fragment is gone.
        RxBus.getDefault().removeSticky(this, "MYCONTACTS_ARRAY");
        RxHttpUtils.cancel("contactGroupList");
    }
}
