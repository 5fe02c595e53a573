/*
 * Shows an organization tree one level at a time, with a breadcrumb bar for going back up and
 * checkboxes for picking people. initData loads the root unit of the current user's enterprise,
 * and tapping a unit row or a crumb calls loadRelationList. On success, that call clears the list,
 * pushes or trims the breadcrumb, marks people already picked and refills the adapter. navViews
 * and the children of ll_navigationBar form one stack keyed by unit id and must stay in step.
 * Picks travel over the RxBus tag "ORGANIZATION_ARRAY": the sticky subscription reads earlier
 * picks as JSON, and each checkbox change posts its row.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONArray;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.mvp.entity.OrgRelationListBean;
import com.aldemex.weexframe.ui.activity.chat.AddressBookActivity;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 组织机构
 */
public class OrgStructureFragment extends BaseMvpFragment {

    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;
    @BindView(R.id.ll_navigation_bar)
    LinearLayout ll_navigationBar;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;

    /**
     * Main-thread handler that runs the delayed breadcrumb scrolls; onDestroy drops its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Breadcrumb stack with the root at index 0, where each view's tag is the unit id it reloads.
     * It must match the children of ll_navigationBar in the same order, because popNavigationTo
     * trims both by one index.
     */
    private List<View> navViews = new ArrayList<>();
    /**
     * Wraps orgItems as its data list, so handleRelationList empties and refills orgItems through
     * the adapter.
     */
    BaseQuickAdapter<OrgRelationListBean.DataBean.ListBean, BaseViewHolder> adapter;

    private List<OrgRelationListBean.DataBean.ListBean> orgItems = new ArrayList<>();
    /**
     * People picked earlier, filled from the sticky RxBus event; any loaded row whose user id
     * matches one of them gets userType 3 and shows as checked.
     */
    private List<InviteFriendBean> inviteFriends = new ArrayList<>();
    private int navigationDepth = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orgstructure_layout;
    }

    @Override
    public void initViews() {
        // Retry reloads from the root unit, not from the current crumb, so a retry after a failure
        // deep in the tree ends on the root with the bar trimmed back to it.
        mMultipleStatusView.setOnRetryClickListener(v -> {
            initData();
        });

        // Being sticky, an event posted before this fragment subscribed is still delivered. The
        // string is a JSON array of InviteFriendBean, and each event appends to inviteFriends
        // without removing duplicates.
        RxBus.getDefault().subscribeSticky(this, "ORGANIZATION_ARRAY", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                List<InviteFriendBean> friends = JSONArray.parseArray(s, InviteFriendBean.class);
                inviteFriends.addAll(friends);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new OrgStructureAdapter(R.layout.item_organization_structure, orgItems);
        // Only child views registered through addOnClickListener fire here, which is each row's
        // slidelayout.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrgRelationListBean.DataBean.ListBean listBean = orgItems.get(position);
            // A type "40" row toggles its checkbox, which runs the checked listener set in
            // bindItem; on the user's own row a toast says they can't chat with themselves. A row
            // of any other type that has an id opens that unit one level down.
            if (listBean.getType().equals("40")) {
                if(listBean.getUserId().equals(MMKVHelper.getUserId())){
                    ToastUtils.showToast("您无法和自己聊天！");
                }else{
                    CheckBox cbk = (CheckBox) view.findViewById(R.id.checkbox_select);
                    cbk.setChecked(!cbk.isChecked());
                }
            } else if (!TextUtils.isEmpty(listBean.getId())){
                // The breadcrumb is added by handleRelationList once the load succeeds.
                loadRelationList(100, listBean.getId(),"","4",listBean.getName());
            }
        });
        mRecyvJxhelper.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // With no connection the no-network view is shown and nothing is requested. If no stored
        // login record matches the current user id, nothing is shown or loaded.
        if(!NetworkUtils.isConnected()){
            mMultipleStatusView.showNoNetwork();
        }else{
            AldemexUserLoginEntity router = UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId());
            if (router != null){
                if(TextUtils.isEmpty(router.getEntrpriseofficeId())){
                    mMultipleStatusView.showError();
                    ToastUtils.showToast("用户所在企业数据异常！");
                }else{
                    // The root load relies on the status view's loading state instead of a
                    // progress dialog, hence progressType 0.
                    mMultipleStatusView.showLoading();
                    loadRelationList(0,router.getEntrpriseofficeId(),"","4",router.getEnterpriseName());
                }
            }
        }
    }

    /**
     * Requests the children of unit id, with type sent empty and relation "4" by every caller
     * shown. id and name are captured by the observer; name becomes the crumb label only if the
     * load succeeds, so a failed load leaves the list and breadcrumb unchanged.
     */
    private void loadRelationList(int progressType, String id, String type, String relation, String name) {
        ACProgressFlower mACProgressFlower = null;
        // 100 shows a progress dialog while loading
        if (progressType == 100)
            mACProgressFlower = getProgressFlower();

        ArrayMap<String, String> map = new ArrayMap<>();
        Apis.INSTANCE.addToken(map);
        map.put("id", id);
        map.put("type", type);
        map.put("relation", relation);
        map.put("allData", "1");
        map.put("includeCurrent", "1");

        // The tag "relationList" lets onDestroy cancel a request still in flight.
        RxHttpUtils
                .createApi(ApiService.class)
                .listOrgRelations(map)
                .compose(Transformer.switchSchedulers(mACProgressFlower))
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        OrgRelationListBean listBean = (OrgRelationListBean) o;
                        handleRelationList(listBean);
                    }

                    @Override
                    protected String setTag() {
                        return "relationList";
                    }

                    @Override
                    protected void onError(int code, String message) {
                        ToastUtils.showToast(message);
                        mMultipleStatusView.showError();
                    }

                    protected void handleRelationList(OrgRelationListBean bean) {
                        // Only resultCode 200 counts as success; a null bean or any other code
                        // shows the error view and keeps the current list and breadcrumb.
                        if (bean != null && bean.getResultCode() == 200) {
                            if (bean.getData().getList() != null){
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // A new id is pushed as a crumb, while an id already in the bar,
                                // for example from a crumb tap or a root retry, trims the bar back
                                // to it.
                                if (findNavigationIndex(id) < 0) {
                                    addNavigationItem(id, name);
                                } else {
                                    popNavigationTo(id, name);
                                }
                                List<OrgRelationListBean.DataBean.ListBean> list = bean.getData().getList();

                                // mark people who were already selected
                                if(!inviteFriends.isEmpty()){
                                    // For each row, scan the picked people and stop at the first
                                    // with the same user id. The flag is set before the row
                                    // reaches the adapter, so bindItem checks its box.
                                    for(OrgRelationListBean.DataBean.ListBean bean1 : list){
                                        for(Iterator<InviteFriendBean> iterator = inviteFriends.iterator(); iterator.hasNext();){
                                            InviteFriendBean user = iterator.next();
                                            if(user.getUserID().equals(bean1.getUserId())){
                                                bean1.setUserType(3);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Emptiness is judged on the unfiltered list, so a response
                                // holding only type "30" rows shows the content view with no rows.
                                if(list.isEmpty()){
                                    mMultipleStatusView.showEmpty();
                                }else{
                                    mMultipleStatusView.showContent();
                                }

                                List<OrgRelationListBean.DataBean.ListBean> dataBeans = new ArrayList<>();
                                List<OrgRelationListBean.DataBean.ListBean> ordDateBeans = new ArrayList<>();

                                // type "30" is skipped, type "40" (people) goes after the rest
                                for (OrgRelationListBean.DataBean.ListBean l :list) {
                                    if(!l.getType().equals("30")){
                                        if(l.getType().equals("40")){
                                            ordDateBeans.add(l);
                                        }else{
                                            dataBeans.add(l);
                                        }
                                    }
                                }

                                adapter.addData(dataBeans);
                                adapter.addData(ordDateBeans);
                            }else{
                                mMultipleStatusView.showEmpty();
                            }
                        } else {
                            mMultipleStatusView.showError();
                        }
                    }
                });
    }

    /**
     * Pushes a crumb for id unless one already exists, and ignores an empty id. The click handler
     * captures name, so a crumb always reloads under the label it was created with.
     */
    private void addNavigationItem(String id, String name) {
        if (TextUtils.isEmpty(id)) return;

        int index = findNavigationIndex(id);
        if (index == -1) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_organization_navigation_bar_layout, ll_navigationBar, false);
            itemView.setTag(id);

            ((TextView) itemView).setText(name);
            itemView.setOnClickListener(v -> onNavigationClick(name,v));

            navViews.add(itemView);
            ll_navigationBar.addView(itemView);

            // Scrolls so the newest crumb is in view. At density 3, 13dp is 39px; with hsv 1080px
            // wide and the bar's right edge at 1300px, the scroll is 1300 - 1080 - 39 = 181px. The
            // bar's right edge is read again when the delayed scroll runs.
            final int paddingChildRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
            hsvWidth = hsv.getWidth();
            if (hsvWidth < ll_navigationBar.getRight()) {
                handler.postDelayed(() -> hsv.smoothScrollBy(ll_navigationBar.getRight() - hsvWidth - paddingChildRight, 0), 100);
            } else {
                // When the bar fits inside hsv, it is scrolled back to its start.
                handler.postDelayed(() -> hsv.smoothScrollTo(0, 0), 100);
            }
        }
    }

    /**
     * Width of hsv, taken at each push and read by the delayed scroll lambda.
     */
    private int hsvWidth = 0;

    /**
     * Uses the crumb's tag as the unit id; the load's success handler finds that id already in the
     * bar and trims the bar to this crumb.
     */
    final void onNavigationClick(String name, View v) {
        loadRelationList(100, v.getTag().toString(), "","4", name);
    }

    /**
     * Linear search on tag text that returns the crumb's index in navViews, or -1; crumbs without
     * a tag are skipped.
     */
    private int findNavigationIndex(String id) {
        int contain = -1;
        for (int i = 0; i < navViews.size(); i++) {
            if (!ObjectUtils.isEmpty(navViews.get(i).getTag())
                    &&
                    id.equals(navViews.get(i).getTag().toString())) {
                contain = i;
                break;
            }
        }
        return contain;
    }

    /**
     * Example: with crumbs A, B, C, D and a tap on B (index 1), truncateNavigation(1) keeps A and
     * B. Then from = 2 and count = 4 - 1 - 1 = 2, which removes C and D. Tapping the last crumb
     * gives from equal to the child count, so nothing is removed.
     */
    private void popNavigationTo(String id, String name) {
        //出栈到匹配项
        int index = findNavigationIndex(id);
        truncateNavigation(index);

        //视图上移除index之后的子项
        int from = index + 1;
        int count = ll_navigationBar.getChildCount() - 1 - index;
        if (from < ll_navigationBar.getChildCount())
            ll_navigationBar.removeViews(from, count);
    }

    /**
     * Keeps crumbs 0 to end inclusive in a new list; an end that matches no index, such as -1,
     * keeps them all.
     */
    private void truncateNavigation(int end) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < navViews.size(); i++) {
            views.add(navViews.get(i));
            if (i == end) {
                break;
            }
        }
        navViews = views;
    }

    @Override
    public void onDestroy() {
        // The delayed breadcrumb scrolls touch hsv, which super.onDestroy() unbinds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Removes the sticky "ORGANIZATION_ARRAY" entry registered for this fragment.
        RxBus.getDefault().removeSticky(this, "ORGANIZATION_ARRAY");
        // Cancels any in-flight relation request by its tag, so its observer does not update views
        // after destruction.
        RxHttpUtils.cancel("relationList");
    }

    /**
     * Binds one row per ListBean: type "40" rows show a user name with a checkbox, and other rows
     * show a unit name with an arrow.
     */
    public class OrgStructureAdapter extends BaseQuickAdapter<OrgRelationListBean.DataBean.ListBean, BaseViewHolder> {

        public OrgStructureAdapter(int layoutResId, @Nullable List<OrgRelationListBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgRelationListBean.DataBean.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, OrgRelationListBean.DataBean.ListBean item) {
            CheckBox checkBox = helper.getView(R.id.checkbox_select);
            // The old listener is cleared before setChecked, so a recycled row's listener from an
            // earlier item does not fire and post the wrong selection.
            checkBox.setOnCheckedChangeListener(null);
            // userType 3 marks a checked row.
            checkBox.setChecked(item.getUserType() == 3);
            if(item.getType().equals("40")){
                helper.setGone(R.id.imv_arrow,false).setGone(R.id.checkbox_select,true);
                // A change sets userType to 3 or 4 on the item and posts the item on
                // "ORGANIZATION_ARRAY". The user's own row is unchecked again right away and is
                // not posted.
                helper.setOnCheckedChangeListener(R.id.checkbox_select, (compoundButton, b) -> {
                    if(item.getUserId().equals(MMKVHelper.getUserId())){
                        ToastUtils.showToast("您无法和自己聊天！");
                        compoundButton.setChecked(false);
                    }else{
                        item.setUserType(b ? 3 : 4);
                        RxBus.getDefault().post(item, "ORGANIZATION_ARRAY");
                    }
                });
                helper.setText(R.id.tv_organization_name, item.getUserName());
            }else{
                helper.setText(R.id.tv_organization_name, item.getName());
                helper.setGone(R.id.imv_arrow,true).setGone(R.id.checkbox_select,false);
            }

            // In add-member mode a row already at userType 3 is disabled, so earlier picks cannot
            // be undone here; outside that mode every row stays enabled.
            helper.itemView.setEnabled(!AddressBookActivity.isAddMemberMode() || !(item.getUserType() == 3));
            helper.getView(R.id.checkbox_select).setEnabled(!AddressBookActivity.isAddMemberMode() || !(item.getUserType() == 3));
            // Registers the row's slidelayout for the child click listener set in initAdapter.
            helper.addOnClickListener(R.id.slidelayout);
        }
    }

}
