/*
 * Shows the signed-in user's chat conversation list, read from the local database, under a fixed
 * header of shortcut rows, and drives the IM connection state shown in the title. RxBus events
 * subscribed in initViews trigger the socket setup, title updates and list reloads. The
 * presenter's callbacks save the server address and connect IMMaster, or fall back to a cached
 * address, and they also store group and subscription data. messageList is shared in place by the
 * adapter, initData and the swipe-delete path, and emptyView is used as a footer whenever no
 * conversations exist. The header is added and the swipe menus are set up before the adapter is
 * attached.
 */
package com.aldemex.weexframe.ui.fragment.imChat;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jx.library.RxHttpUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.utils.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.Constants;
import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.arouter.ARouterHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.ObserverDBUtils;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.presenters.im.IMPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.aldemex.weexframe.oksocket.MsgUtils;
import com.aldemex.weexframe.ui.activity.chat.SearchUserChatGroupActivity;
import com.aldemex.weexframe.ui.activity.official.JXHelperTabActivity;
import com.aldemex.weexframe.ui.activity.official.ObserveredAccountsActivity;
import com.aldemex.weexframe.ui.activity.visachange.engineer.CommandManageActivity;
import com.aldemex.weexframe.ui.activity.visachange.visa.VisaListActivity;
import com.aldemex.weexframe.ui.adapter.chat.IMAdapter;
import com.aldemex.weexframe.weex.path.WXPagePathConfig;
import com.aldemex.weexframe.widget.CustomRefreshHeader;
import com.lornelor.entity.IMFragHeaderBean;
import com.lornelor.entity.group.MineGroupListBean;
import com.lornelor.entity.im.AldemexIMConversationEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleInfoBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The presenter comes from the annotation, and the IIMServer methods below are the callbacks that
 * presenter requests report back into.
 */
@CreatePresenter(presenter = {IMPresenter.class})
@NBSInstrumented
public class IMFragment extends BaseMvpFragment<IMPresenter> implements ViewContracts.IIMServer {
    @BindView(R.id.titleBar)
    TitleBar mToolbar;
    // Its text is only ever set by setTitleStatus, so it always shows one of three connection
    // labels.
    @BindView(R.id.im_title)
    TextView imTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ryview_msg)
    SwipeMenuRecyclerView mRecyViewMsg;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.btn_search)
    ImageView btnSearch;

    // Built over messageList itself, not over a copy, so every change to that list must be
    // followed by a notify call.
    private IMAdapter msgAdapter;
    private LinearLayoutManager layoutManager;
    // Refilled in place by initData and shrunk by swipe-delete, so the adapter keeps the same list
    // instance.
    private List<AldemexIMMessageEntity> messageList = new ArrayList<>();
    // Inflated lazily and shown as the adapter footer only while the conversation list is empty.
    private View emptyView;
    // Holds the most recently shown popup so a menu-item click can dismiss it before acting.
    PopupWindow popupWindow;
    // Row index 1 of this adapter receives the count parsed in showMessage.
    private HeaderAdapter headerAdapter;

    @Override
    public void initViews() {
        // Subscribing comes first so that sticky events posted before this fragment existed are
        // delivered as soon as it subscribes.
        subscribeRxBusEvents();
        initRefreshLayout();
        getPresenter().loadSubscribeInfo();

        // The two long-press shortcuts are registered only when the application reports that
        // shortcuts are not disabled for this activity.
        if (!JXApplication.isShortcutDisabled(getActivity())) {
            // Returning true consumes the long press, so no normal click follows it.
            mToolbar.setOnLongClickListener(v -> {
                ActivityUtils.startActivity(VisaListActivity.class);
                return true;
            });

            btnSearch.setOnLongClickListener(v -> {
                ActivityUtils.startActivity(CommandManageActivity.class);
                return true;
            });
        }

    }

    //注册响应事件
    private void subscribeRxBusEvents() {
        // The payload is the user id; an empty id is ignored and no connection is attempted.
        RxBus.getDefault().subscribeSticky(this, "INIT_IMSOCKET", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String userId) {
                if (!TextUtils.isEmpty(userId)) {
                    initImSocket(userId);
                }
            }
        });
        //更新用户信息
        RxBus.getDefault().subscribeSticky(this, "UPDATE_USER_INFO", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String str) {
                // The string payload is ignored; any post triggers a fresh user-details load.
                getPresenter().loadUserDetails();
            }
        });
        //更新标题栏连接状态
        RxBus.getDefault().subscribeSticky(this, "UPDATE_IM_TITLEBAR", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                // Empty events are dropped because setTitleStatus treats any value other than "0"
                // or "1" as disconnected.
                if (!TextUtils.isEmpty(event)) {
                    setTitleStatus(event);
                }
            }
        });
        //刷新会话列表
        RxBus.getDefault().subscribeSticky(this, "REFRESH_CONVERSATIONS_LIST", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String str) {
                // Reloads the whole list from the database; the payload is not used.
                initData();
            }
        });
        // After the toast, the handler re-posts the kick-out as TOKEN_EXPIRED with an empty
        // payload and leaves the follow-up to whoever listens for that key.
        RxBus.getDefault().subscribeSticky(this, "KICKOUT", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String str) {
                ToastUtils.showShort("您的账号已在其他设备登录！");
                RxBus.getDefault().post("", "TOKEN_EXPIRED");
            }
        });
        //获取离线消息
        RxBus.getDefault().subscribe(this, "GET_OFFLINEMSG", new RxBus.Callback<String>() {
            // This is a plain subscription, not a sticky one, so only events posted while the
            // fragment is subscribed reach it.
            @Override
            public void onEvent(String str) {
                getPresenter().reportIMLog();
            }
        });
        //刷新我关注的服务号列表
        RxBus.getDefault().subscribeSticky(this, "REFRESH_OBSERVER_LIST", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String str) {
                // The reloaded data comes back through showSubscribeInfo, which rewrites the
                // observer table.
                getPresenter().loadSubscribeInfo();
            }
        });
    }

    // Sets the title to connecting, then asks the presenter for the server address; the result
    // arrives in showMessageWithCode on success or in showLoadError on failure. The group list is
    // requested in parallel, and showGroupList sets the title to "1".
    public void initImSocket(String userid) {
        setTitleStatus("0");
        getPresenter().loadImServer(userid);
        getPresenter().loadGroupList();
    }

    //初始化刷新控件
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // Pull-to-refresh loads nothing itself: it only schedules the refresh to finish after 10 *
        // 60 * 1000 = 600000 ms, and scrolling the list down ends it earlier.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> mRefreshLayout.finishRefresh(10 * 60 * 1000));

        // Load-more is disabled because the whole list comes from the database in one query.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setEnableOverScrollBounce(true);

        initRecyclerView();

    }

    // Order matters here: the layout manager, scroll listener, header and swipe menus are all set
    // up before initMsgAdapter attaches the adapter.
    private void initRecyclerView() {
        //禁用Rv的嵌套滑动
        mRecyViewMsg.setNestedScrollingEnabled(false);
        //初始化布局管理器
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyViewMsg.setLayoutManager(layoutManager);
        //RecyclerView 滑动监听
        mRecyViewMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //列表滚动时结束正在进行的刷新
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content is scrolling toward later items; if a refresh is
                // still showing, it is finished at once with zero delay.
                if (dy > 0 && mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(0);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //为RecyclerView添加 HeaderView
        mRecyViewMsg.addHeaderView(createHeaderView());

        //设置左划菜单
        mRecyViewMsg.setSwipeMenuCreator(swipeMenuCreator);
        //设置菜单点击监听
        mRecyViewMsg.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        //初始化适配器
        initMsgAdapter();
    }

    /**
     * 初始化消息列表适配器
     */
    private void initMsgAdapter() {

        // Row clicks are handled as child clicks, so the item layout has to register rl_container
        // as a clickable child.
        msgAdapter = new IMAdapter(R.layout.item_msg_type_two, messageList);
        //单个按钮点击
        msgAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Each child click posts the clicked position as a sticky "Close" event before the
            // view id is checked, whichever child was tapped.
            RxBus.getDefault().postSticky(String.valueOf(position), "Close");

            switch (view.getId()) {
                case R.id.rl_container:
                    // One is subtracted from position before indexing the data, matching the
                    // single header view added to the list in initRecyclerView.
                    openChat(msgAdapter.getData().get(position - 1));
                    break;
            }

        });
        //将适配器绑定到RecyclerView
        msgAdapter.bindToRecyclerView(mRecyViewMsg);
        //给列表设置适配器
        mRecyViewMsg.setAdapter(msgAdapter);
    }

    // On an IO thread, clears the conversation's unread count and at-me flag, then counts the
    // user's remaining unread messages. On the main thread it posts that total and opens the chat
    // screen. Navigation happens only when the count is non-null; onFail is empty, so a database
    // error means no navigation at all.
    public void openChat(final AldemexIMMessageEntity message) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>() {

            @Override
            public Integer doInBackground() throws Throwable {

                //设置RangeID 是否有未读消息
                String rangeId = MsgUtils.getRangeId(message);
                // The unread count and the at-me flag are both keyed by the message's user id plus
                // the range id derived from the message.
                DbUtils.clearUnreadCount(message.getUserID(), rangeId);
                DbUtils.updateAtMeStatus(rangeId, message.getUserID(), "N");

                // The user id is read straight from the default MMKV store under "userId", with ""
                // when the key is missing.
                return DbUtils.countUnread(MMKV.defaultMMKV().decodeString("userId", ""));
            }

            @Override
            public void onSuccess(Integer result) {
                if (result != null) {
                    // Posted sticky, so a badge subscribed later still gets the latest total.
                    RxBus.getDefault().postSticky(result, "REFRESH_UNREAD_MSG_COUNT");
                    //跳转
                    if (message.getRangeType().equals("wechat")) {
                        ObserverInfoEntity entity = ObserverDBUtils.getObserverByUserAndSubscription(MMKVHelper.getUserId(), message.getWechatID());
                        // Role 2 opens the helper tab screen with the WechatID and the message as
                        // extras; a missing record or any other role opens the observer chat
                        // through ARouter.
                        if (entity != null && entity.getUserRole() == 2) {
                            Intent intent = new Intent(getActivity(), JXHelperTabActivity.class);
                            intent.putExtra("WechatID", message.getWechatID());
                            intent.putExtra("IMMessage", message);
                            ActivityUtils.startActivity(intent);
                        } else {
                            ARouter.getInstance()
                                    .build("/im/ObserverChatActivity")
                                    .withSerializable("mAldemexIMMessageEntity", message)
                                    .navigation();
                        }

                    } else {
                        ARouterHelper.navigateWithEntity("/im/P2PChatActivity", message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }

        });


    }

    // Builds two right-side items for each row: index 0 toggles pinning and index 1 deletes, and
    // the click listener below relies on that order. The viewType argument is used directly as the
    // index into the adapter data, and rows whose viewType is not below the data size get no menu.
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons share this width.
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_btn_width);

            if (msgAdapter.getData().size() > 0 && viewType < msgAdapter.getData().size()) {
                // A row exists here, so any empty-state footer is removed.
                if (msgAdapter.getFooterLayout() != null) {
                    msgAdapter.removeAllFooterView();
                }
                AldemexIMMessageEntity message = msgAdapter.getData().get(viewType);
                AldemexIMConversationEntity entity = DbUtils.findConversation(MMKVHelper.getUserId(), MsgUtils.getRangeId(message));

                String str = "置顶";
                if (entity != null) {
                    // The label reads "取消置顶" only when the stored flag is exactly 1; a missing
                    // conversation record keeps the "置顶" label.
                    str = entity.getConversationIsTop() == 1 ? "取消置顶" : "置顶";
                }
                // setTextColor(-1) is the int color 0xFFFFFFFF (white), and setHeight(-1) is
                // MATCH_PARENT, so each button fills the row height.
                SwipeMenuItem upItem = new SwipeMenuItem(getContext())
                        .setBackground(R.color.layout_swipe_btn_blue)
                        .setWidth(width)
                        .setText(str)
                        .setTextColor(-1)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(upItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(R.color.layout_swipe_btn_red)
                        .setWidth(width)
                        .setText("删除")
                        .setTextColor(-1)
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(deleteItem);
            }

        }
    };


    // The menu is closed before any action, and only the right-side menu (direction -1) is
    // handled.
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge bridge, int position) {
            // 先关闭菜单
            bridge.closeMenu();

            // 左侧还是右侧菜单：
            int menuPosition = bridge.getDirection();
            // 菜单在Item中的Position：
            int menuIndex = bridge.getPosition();
            // -1 为右侧菜单
            if (menuPosition == -1) {
                if (menuIndex == 0) {// 置顶
                    // Pinning toggles the stored flag. For an unpinned row (flag 0) the row is
                    // first swapped to the top for immediate feedback, then 1 is stored; a pinned
                    // row gets 0. initData then reloads the order from the database. Nothing
                    // happens when no conversation record exists.
                    AldemexIMMessageEntity message = msgAdapter.getData().get(position);
                    AldemexIMConversationEntity entity = DbUtils.findConversation(MMKVHelper.getUserId(), MsgUtils.getRangeId(message));
                    if (entity != null) {
                        if (entity.getConversationIsTop() == 0) {//置顶
                            msgAdapter.swapItems(position, 0);
                        }
                        DbUtils.setConversationTop(MMKVHelper.getUserId(), MsgUtils.getRangeId(message), entity.getConversationIsTop() == 1 ? 0 : 1);
                        initData();
                    }
                } else if (menuIndex == 1) {// 删除
                    // The bounds check keeps a stale position from throwing. The row is removed
                    // from the shared list before its database record is deleted, and the unread
                    // total is recounted afterwards.
                    if (position < messageList.size()) {
                        AldemexIMMessageEntity message = messageList.remove(position);
                        String rangeId = MsgUtils.getRangeId(message);
                        DbUtils.deleteConversation(message.getUserID(), rangeId, message.getRangeType());
                        refreshUnreadCount();
                        // Emptiness is checked against the database rather than messageList. When
                        // nothing remains, the empty view is inflated once and reused, and it is
                        // added as a footer 30 ms after the notify call, posted on the list view.
                        if (DbUtils.listConversationMessages(MMKVHelper.getUserId()).size() == 0) {
                            if (emptyView == null) {
                                emptyView = getLayoutInflater().inflate(R.layout.include_im_empty, mRecyViewMsg, false);
                            }
                            msgAdapter.notifyDataSetChanged();
                            mRecyViewMsg.postDelayed(() -> msgAdapter.addFooterView(emptyView), 30);
                        } else {
                            msgAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        }
    };

    /**
     * 创建头部
     */
    private View createHeaderView() {
        // Inflate the header view at runtime
        View headerView = getLayoutInflater().inflate(R.layout.include_im_msglist_header, mRefreshLayout, false);
        // This nested list cannot scroll vertically and has nested scrolling off, so every swipe
        // scrolls the outer conversation list.
        RecyclerView recyclerView = headerView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        List<IMFragHeaderBean> list = new ArrayList<>();
        // Names and icons are paired by index, so the name array must have at most two entries, or
        // imgArray[i] throws ArrayIndexOutOfBoundsException.
        String[] nameArray = getStringArray2(R.array.headerNameList);
        int[] imgArray = {R.drawable.icon_subscribe, R.drawable.icon_todo};
        for (int i = 0; i < nameArray.length; i++) {
            list.add(new IMFragHeaderBean(nameArray[i], imgArray[i]));
        }
        headerAdapter = new HeaderAdapter(R.layout.item_im_header, list);
        // Receives clicks on layout_jxhelper, which bindHeader registers. Row 0 opens the
        // subscribed accounts screen and row 1 opens the Weex to-do page.
        headerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    ActivityUtils.startActivity(getActivity(), ObserveredAccountsActivity.class);
                    break;
                case 1:
                    MccProjectManager.getInstance().openWeexPage(getActivity(), WeexCoreManager.resolveUrl(getActivity(), WXPagePathConfig.Companion.getTODOMATTERNOTICE(), "app101828"));
                    break;
            }
        });
        recyclerView.setAdapter(headerAdapter);
        // Called while the header is being built, before headerAdapter is used by showMessage;
        // onResume calls it again later.
        getPresenter().loadServerConfig();
        return headerView;
    }

    /**
     * 加载消息列表
     */
    @Override
    public void initData() {
        // Reads the conversation list off the main thread. A null result is turned into an empty
        // list, so onSuccess always replaces the contents and toggles the empty footer.
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<AldemexIMMessageEntity>>() {

            @Override
            public List<AldemexIMMessageEntity> doInBackground() throws Throwable {
                List<AldemexIMMessageEntity> chatList = DbUtils.listConversationMessages(MMKVHelper.getUserId());
                return chatList != null ? chatList : new ArrayList<>();
            }

            @Override
            public void onSuccess(List<AldemexIMMessageEntity> result) {
                if (result != null) {
                    // Clearing and refilling the same list instance keeps msgAdapter's reference
                    // valid.
                    messageList.clear();
                    messageList.addAll(result);
                    // The adapter is created here as well, in case this load finishes before
                    // initMsgAdapter has run.
                    if (msgAdapter == null) {
                        initMsgAdapter();
                    }
                    if (messageList.isEmpty()) {
                        // A fresh empty view is inflated on every empty load, but it is added only
                        // when no footer is present, so the footer never appears twice.
                        emptyView = getLayoutInflater().inflate(R.layout.include_im_empty, mRecyViewMsg, false);
                        if (msgAdapter.getFooterLayout() == null) {
                            msgAdapter.addFooterView(emptyView);
                        }
                    } else {
                        // Any footer is removed once conversations exist, which hides the empty
                        // state.
                        if (msgAdapter.getFooterLayout() != null) {
                            msgAdapter.removeAllFooterView();
                        }
                    }
                    msgAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }

        });
        // This starts right after the list load is scheduled, not after it finishes, so the two IO
        // tasks run independently.
        refreshUnreadCount();
    }

    // Recounts unread messages on an IO thread and posts the total as a sticky event; a null count
    // or a failure posts nothing.
    private void refreshUnreadCount() {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>() {

            @Override
            public Integer doInBackground() throws Throwable {

                return DbUtils.countUnread(MMKV.defaultMMKV().decodeString("userId", ""));
            }

            @Override
            public void onSuccess(Integer result) {
                if (result != null) {
                    RxBus.getDefault().postSticky(result, "REFRESH_UNREAD_MSG_COUNT");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_layout;
    }


    @OnClick({R.id.btn_add, R.id.btn_search})
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click handling, including both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_add:
                // The order of this list sets the popup positions: 0 scans and 1 creates a group
                // chat, matching the switch in showPopupMenu.
                showPopupMenu(Arrays.asList(Constants.PoupMenuEnum.SCAN, Constants.PoupMenuEnum.CREATE_GROUP_CHAT));
                break;
            case R.id.btn_search:
                Intent intent = new Intent(getContext(), SearchUserChatGroupActivity.class);
                // The search screen receives this fixed searchType value as an extra.
                intent.putExtra("searchType", 69905);
                startActivity(intent);
                // Replaces the default activity transition with a fade.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 右上角弹出menu
     */
    protected PopupWindow showPopupMenu(List<Constants.PoupMenuEnum> menuEnumList) {
        // Inflates the menu layout, fills its list from menuEnumList and shows it at the window's
        // top-right corner. Item clicks are handled by position, so callers must keep the scan and
        // create-group order.
        View contentView = View.inflate(getActivity(), R.layout.right_top_poupwindow, null);
        RecyclerView poupRecycyclerView = contentView.findViewById(R.id.recyclerview);
        BaseQuickAdapter<Constants.PoupMenuEnum, BaseViewHolder> poupWindowAdapter = new BaseQuickAdapter<Constants.PoupMenuEnum, BaseViewHolder>(R.layout.item_poupwindow_menu_layout, menuEnumList) {
            @Override
            protected void convert(BaseViewHolder helper, Constants.PoupMenuEnum item) {
                helper.setBackgroundRes(R.id.imv_pop_icon, item.getDrawableID())
                        .setText(R.id.tv_pop_title, item.getChineseName());
            }
        };
        poupWindowAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // The popup is dismissed before acting, so it never stays open behind the next screen.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            switch (position) {
                case 0:
                    scanQrcode();
                    break;
                case 1:
                    // Creating a group needs a live IM connection; without one a toast is shown
                    // and no navigation happens.
                    if (!IMMaster.getInstance().isConnected()) {
                        ToastUtils.showShort("IM未连接！");
                        return;
                    }
                    ARouterHelper.navigate("/groupchat/CreateGChatActivity");
                    break;
            }
        });
        poupRecycyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        poupRecycyclerView.setAdapter(poupWindowAdapter);
        // Anchored to the decor view with Gravity.RIGHT | Gravity.TOP, offset 5 dp horizontally
        // and by the toolbar height plus 30 px vertically, so it opens just below the title bar.
        popupWindow = PopupWindowUtils.showPopupWindowWrapContent(contentView, getActivity().getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, SizeUtils.dp2px(5f), mToolbar.getHeight() + 30);
        return popupWindow;
    }

    //动态权限申请
    private void scanQrcode() {
        // Opens the scan screen directly when camera permission is already held; otherwise it asks
        // first and navigates only if every requested permission is granted.
        if (!XXPermissions.isHasPermission(getActivity(), Manifest.permission.CAMERA)) {
            XXPermissions.with(getActivity())
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                ARouterHelper.navigate("/user/ScanQrcodeLoginActivity");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // This toast shows on every denial, before the toast specific to the
                            // case.
                            ToastUtils.showShort("请打开相机权限");
                            // quick is true when the permission was permanently denied; only then
                            // is the user sent to the app's settings page.
                            if (quick) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(getActivity());
                            } else {
                                ToastUtils.showShort("获取权限失败");
                            }
                        }
                    });
        } else {
            ARouterHelper.navigate("/user/ScanQrcodeLoginActivity");
        }
    }

    // Fallback when the server-address request fails: the cached IP and port from the local record
    // for app "001" are used to connect. If a record exists but either field is empty, nothing
    // happens and the title keeps its current label.
    @Override
    public void showLoadError(int resultCode, String msg) {

        //本地数据库加载连接服务器
        AldemexIMUserEntity aldemexIMUserEntity = DbUtils.findUser(MMKVHelper.getUserId(), "001");
        if (aldemexIMUserEntity != null) {
            String serverIP = aldemexIMUserEntity.getServerIP();
            String serverPort = aldemexIMUserEntity.getServerPort();
            if (!TextUtils.isEmpty(serverIP) && !TextUtils.isEmpty(serverPort)) {
                // The port is stored as text, so parseInt throws NumberFormatException on a
                // non-numeric value; values written by saveServerInfo come from an int and always
                // parse.
                IMMaster.getInstance().connect(serverIP, Integer.parseInt(serverPort));
            }
        } else {
            // With no cached record, the title falls to the disconnected label through the "-1"
            // branch of setTitleStatus.
            LogUtils.e("emm ...Local user data is empty!");
            setTitleStatus("-1");
        }

    }

    /**
     * 获取连接服务器API
     */
    @Override
    public void showMessageWithCode(final String responseBody, int resultCode) {
        /*we get the ip and port successful */
        LogUtils.d("获取的ip和port" + responseBody + "," + resultCode);
        // responseBody carries the server IP and resultCode the port. They are saved before
        // connecting, so showLoadError can reuse them later; for example, port 9000 is stored as
        // "9000" and parsed back to 9000.
        saveServerInfo(responseBody, resultCode);
        IMMaster.getInstance().connect(responseBody, resultCode);
    }

    // Upserts the current user's record for app "001" with the new address. The name and photo
    // from the login record are copied only when they are non-empty, so values already stored are
    // kept otherwise.
    private void saveServerInfo(final String responseBody, final int resultCode) {

        //查询本地账号数据
        String userId = MMKVHelper.getUserId();
        AldemexIMUserEntity aldemexIMUserEntity = DbUtils.findUser(userId, "001");
        if (aldemexIMUserEntity != null) {
            aldemexIMUserEntity.setServerIP(responseBody);
            aldemexIMUserEntity.setServerPort(String.valueOf(resultCode));
        } else {
            aldemexIMUserEntity = new AldemexIMUserEntity();
            aldemexIMUserEntity.setAppID("001");
            aldemexIMUserEntity.setServerIP(responseBody);
            aldemexIMUserEntity.setServerPort(String.valueOf(resultCode));
            aldemexIMUserEntity.setUserID(userId);
        }

        AldemexUserLoginEntity entity = UserInfoDBUtils.getLoginUser(userId);

        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getUserName())) {
                aldemexIMUserEntity.setUserName(entity.getUserName());
            }
            if (!TextUtils.isEmpty(entity.getPhoto())) {
                aldemexIMUserEntity.setUserIcon(entity.getPhoto());
            }
        }
        //保存数据到本地
        DbUtils.saveUser(aldemexIMUserEntity);

    }

    /**
     * 获取我的群组列表
     */
    @Override
    public void showGroupList(MineGroupListBean mineGroupListBean) {
        // The title is set to "1" whatever the result holds.
        setTitleStatus("1");
        // getResult() is dereferenced, so it must be non-null. The group table is replaced only on
        // "success" with a non-null list; it is emptied first, so groups missing from the response
        // are dropped.
        if (mineGroupListBean.getResult().equals("success")) {
            if (mineGroupListBean.getGroups() == null) {
                LogUtils.e("Get mine groups error");
            } else {
                DbUtils.getGroupDao().deleteAll();
                DbUtils.getGroupDao().insertOrReplaceInTx(mineGroupListBean.getGroups());
            }
        }

    }

    @Override
    public void showSubscribeInfo(SubscribleInfoBean mSubscribleInfoBean) {
        // A null or empty list leaves the stored observers untouched. Otherwise missing user ids
        // are filled with the current user, and this user's "001" rows are deleted and replaced
        // with the new list.
        List<ObserverInfoEntity> list = mSubscribleInfoBean.getData();
        if (list != null && !list.isEmpty()) {
            for (ObserverInfoEntity i : list) {
                if (TextUtils.isEmpty(i.getUserID())) {
                    i.setUserID(MMKVHelper.getUserId());
                }
            }
            ObserverDBUtils.deleteObserversByUserAndApp(MMKVHelper.getUserId(), "001");
            ObserverDBUtils.insertObservers(list);
        }
    }

    @Override
    public void showMessage(String str) {
        LogUtils.i(str);
        // fastjson's getIntValue returns 0 for a missing key, so a response without "data" clears
        // the badge.
        JSONObject jsonObject = JSONObject.parseObject(str);
        if (jsonObject.getIntValue("resultCode") == 200) {
            int msgCount = jsonObject.getIntValue("data");
            // Negative counts are ignored, and the count goes to header row 1, the second name and
            // icon entry. For example, data 3 shows a badge of 3, and data 0 hides it in
            // bindHeader.
            if (!(msgCount < 0) && headerAdapter != null) {
                headerAdapter.getData().get(1).setMsgCount(msgCount);
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showSendError(int resultCode, String msg) {

    }


    @Override
    public void showError(int errorCode, String msg) {

        // Any presenter error puts the title back to "0", the connecting label.
        setTitleStatus("0");
    }


    // "0" means connecting and "1" gives the plain title; any other value, such as "-1", shows not
    // connected. status must be non-null.
    public void setTitleStatus(String status) {
        if (status.equals("0")) {
            imTitle.setText("消息(连接中...)");
        } else if (status.equals("1")) {
            imTitle.setText("消息");
        } else {
            imTitle.setText("消息(未连接)");
        }
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, it rereads conversations from the database and requests
        // the server config again.
        super.onResume();
        initData();
        getPresenter().loadServerConfig();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sticky events for these five keys, so a later subscriber does not receive
        // them again; the call that follows cancels the request tagged "userDetailsInfo".
        RxBus.getDefault().removeSticky(this, "INIT_IMSOCKET");
        RxBus.getDefault().removeSticky(this, "UPDATE_USER_INFO");
        RxBus.getDefault().removeSticky(this, "UPDATE_IM_TITLEBAR");
        RxBus.getDefault().removeSticky(this, "REFRESH_CONVERSATIONS_LIST");
        RxBus.getDefault().removeSticky(this, "KICKOUT");
        RxHttpUtils.cancel("userDetailsInfo");

    }

    // Binds the fixed header rows: dividers depend on whether the row is last, and the count badge
    // shows only for positive counts.
    class HeaderAdapter extends BaseQuickAdapter<IMFragHeaderBean, BaseViewHolder> {

        public HeaderAdapter(int layoutID, @Nullable List<IMFragHeaderBean> data) {
            super(layoutID, data);
        }

        @Override
        protected void convert(BaseViewHolder x, IMFragHeaderBean item) {
            bindHeader(x, item);
        }

        protected void bindHeader(BaseViewHolder helper, IMFragHeaderBean item) {
            // With two rows, position 1 is last: it gets a 20 px divider and hides divider_linev2;
            // other rows get a zero-height divider with divider_linev2 shown.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.getView(R.id.divider_linev).getLayoutParams().height = 20;
                helper.setGone(R.id.divider_linev2, false);
            } else {
                helper.getView(R.id.divider_linev).getLayoutParams().height = 0;
                helper.setGone(R.id.divider_linev2, true);
            }

            helper.setText(R.id.tv_imfrag_name, item.getChineseName())
                    .setImageDrawable(R.id.imv_imfrag_header, ContextCompat.getDrawable(IMFragment.this.getContext(), item.getDrawableID()));
            // Counts of zero or less hide the badge; a positive count is shown as its decimal
            // text.
            if (item.getMsgCount() <= 0) {
                helper.setGone(R.id.tv_imfrag_msgcount, false);
            } else {
                helper.setText(R.id.tv_imfrag_msgcount, String.valueOf(item.getMsgCount()));
                helper.setVisible(R.id.tv_imfrag_msgcount, true);
            }
            // The content text is still set below, but the view stays gone for every row.
            helper.setGone(R.id.tv_imfrag_content, false);

            helper.setText(R.id.tv_imfrag_content, TextUtils.isEmpty(item.getMsgContent()) ? "暂无消息" : item.getMsgContent());

            helper.setText(R.id.tv_imfrag_time, TextUtils.isEmpty(item.getMsgTime()) ? "" : item.getMsgTime());

            // Registering this child is what routes taps to the child-click listener set in
            // createHeaderView.
            helper.addOnClickListener(R.id.layout_jxhelper);
        }
    }


}
