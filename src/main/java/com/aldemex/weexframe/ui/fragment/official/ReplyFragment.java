/*
 * Shows the pending-reply list of observer conversations read from the local database, with a
 * right swipe menu to pin or delete a row. initViews reads the filter argument, subscribes to a
 * sticky refresh event and builds the list. onResume and each refresh event call initData, which
 * loads rows on an IO thread and swaps them into the messages list the adapter renders. Unread
 * totals are computed off the UI thread and posted as a sticky REFRESH_UNREAD_MSG_COUNT event.
 * Opening a conversation clears its unread counters before the chat screen starts.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.classic.common.MultipleStatusView;
import com.velrario.uikit.widget.DividerItemDecoration;
import com.library.base.base.java.BaseMvpFragment;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.ui.activity.official.ObserverChatActivity;
import com.aldemex.weexframe.ui.adapter.chat.MessagePoolAdapter;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESC ：消息池 - 待回复列表
 */
public class ReplyFragment extends BaseMvpFragment {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.ryview_msg)
    SwipeMenuRecyclerView mRecyViewMsg;

    private MessagePoolAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "pValue" argument. It stays null when the fragment has no arguments and is
     * then passed as null to the database queries.
     */
    private String filterValue;
    /**
     * Passed to the adapter's constructor and changed in place with clear, addAll and remove, each
     * change followed by notifyDataSetChanged.
     */
    private List<AldemexIMMessageEntity> messages = new ArrayList<>();

    @Override
    public void initViews() {
        if (getArguments() != null) {
            filterValue = getArguments().getString("pValue", "");
        }
        this.subscribeRefreshEvent();
        this.initRecyclerView();
    }

    private void subscribeRefreshEvent() {
        // Sticky subscription: a refresh event posted before this fragment subscribed is still
        // delivered, and it triggers initData.
        RxBus.getDefault().subscribeSticky(this,
                "REFRESH_OBSERVER_CONVERSATIONS_LIST", new RxBus.Callback<String>() {

                    @Override
                    public void onEvent(String messageEvent) {
                        initData();
                    }
                });
    }

    /**
     * 右侧滑动菜单：置顶、删除
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Both buttons use the same width. Pin is added first, so it is menu position 0 and delete
        // is position 1, which the click listener depends on.
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_btn_width);
        SwipeMenuItem topItem = new SwipeMenuItem(getContext())
                .setBackground(R.color.layout_swipe_btn_blue)
                .setWidth(width).setText("置顶").setTextColor(Color.WHITE)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(topItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.color.layout_swipe_btn_red)
                .setWidth(width).setText("删除").setTextColor(Color.WHITE)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);

    };
    private SwipeMenuItemClickListener swipeItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before acting, so it does not stay open over a row that is moved
            // or removed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();

            // Direction -1 is this swipe library's right side, the only side the creator fills.
            // Position 0 is the pin button.
            if (direction == -1 && menuPosition == 0) {
                // Pin asks the adapter to move the row at adapterPosition to index 0, the top of
                // the list.
                adapter.moveItem(adapterPosition, 0);
            } else if (direction == -1 && menuPosition == 1) {
                // Ignores a position at or beyond the current size, for example a row index from
                // before a reload that shortened the list, instead of throwing.
                if (adapterPosition >= messages.size()) return;
                // The row is removed from memory first, then the stored conversation is deleted by
                // owner, sender and wechat ids. This work runs on the UI thread.
                AldemexIMMessageEntity entity = messages.remove(adapterPosition);
                String fromUserId = entity.getFUserID();
                DbUtils.deleteObConversation(entity.getUserID(), fromUserId, entity.getWechatID());
                adapter.notifyDataSetChanged();
                // Recomputes the unread total so the sticky badge event reflects the deleted
                // conversation.
                refreshUnreadCount();

                List<AldemexIMMessageEntity> list = DbUtils.listObMessages("userId");
                if (list.size() == 0) {
                }

            }
        }
    };

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        mRecyViewMsg.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyViewMsg.setLayoutManager(layoutManager);

        adapter = new MessagePoolAdapter(R.layout.item_msg_type_two, messages);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Every child click posts a sticky "Close" event carrying the clicked position as a
            // string before the view id is checked.
            RxBus.getDefault().postSticky(String.valueOf(position), "Close");
            switch (view.getId()) {
                case R.id.rl_container:
                    // Reads the row from the adapter's data at the position the adapter reports.
                    AldemexIMMessageEntity model = (AldemexIMMessageEntity) adapter1.getData().get(position);
                    openChat(model);
                    break;
            }
        });
        mRecyViewMsg.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mRecyViewMsg.setSwipeMenuCreator(swipeMenuCreator);
        mRecyViewMsg.setSwipeMenuItemClickListener(swipeItemClickListener);
        adapter.bindToRecyclerView(mRecyViewMsg);
        mRecyViewMsg.setAdapter(adapter);
    }

    /**
     * 点击会话：更新本地会话状态后跳转到聊天界面
     */
    public void openChat(AldemexIMMessageEntity entity) {

        // The clears and the recount run on an IO thread. The chat opens only in onSuccess, after
        // the database writes; if the task fails, onFail does nothing and no chat opens.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>() {
            @Override
            public Integer doInBackground() throws Throwable {
                String fromUserId = entity.getFUserID();

                // Resets both the general and the observer unread counters for this conversation;
                // the observer counter is also keyed by wechat id.
                DbUtils.clearUnreadCount(entity.getUserID(), fromUserId);
                DbUtils.clearObUnreadCount(entity.getUserID(), fromUserId, entity.getWechatID());
                //计算全局未读消息数
                return DbUtils.countUnread(MMKV.defaultMMKV().decodeString("userId", ""));
            }

            @Override
            public void onSuccess(Integer result) {
                // Posted sticky, so a badge subscriber that registers later still receives this
                // global count.
                RxBus.getDefault().postSticky(result, "REFRESH_UNREAD_MSG_COUNT");
                Intent mIntent = new Intent(getActivity(), ObserverChatActivity.class);
                mIntent.putExtra("mAldemexIMMessageEntity", entity);
                // Tags the chat screen's origin as ReplyFragment, next to the entity extra.
                mIntent.putExtra("WHERERUFROM", "ReplyFragment");
                ActivityUtils.startActivity(mIntent);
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
    public void initData() {
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<AldemexIMMessageEntity>>() {
            @Override
            public List<AldemexIMMessageEntity> doInBackground() throws Throwable {
                // Lists the current user's rows with type "manual", the filter and flag "Y". A
                // null result becomes an empty list, so onSuccess never sees null.
                List<AldemexIMMessageEntity> list = DbUtils.listWechatMessages(MMKVHelper.getUserId(), "manual", filterValue, "Y");
                return list == null ? new ArrayList<>() : list;
            }

            @Override
            public void onSuccess(List<AldemexIMMessageEntity> result) {
                // An empty result shows the empty state without clearing messages; the rows are
                // replaced only when at least one comes back.
                if (!result.isEmpty()) {
                    mMultipleStatusView.showContent();
                    messages.clear();
                    messages.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    mMultipleStatusView.showEmpty("待回复列表为空");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });

        // Starts right after the load is scheduled, not after it finishes. The two IO tasks are
        // independent and may finish in either order.
        refreshUnreadCount();
    }

    private void refreshUnreadCount() {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>() {
            @Override
            public Integer doInBackground() throws Throwable {
                // Counts with flag "N", while initData lists with "Y". openChat posts a global
                // count to the same sticky event, and whichever posts last is the value later
                // subscribers get.
                return DbUtils.countWechatUnread(MMKVHelper.getUserId(), "manual", filterValue, "N");
            }

            @Override
            public void onSuccess(Integer result) {
                RxBus.getDefault().postSticky(result, "REFRESH_UNREAD_MSG_COUNT");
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
        return R.layout.fragment_msgpool_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example on return from the chat screen, so cleared unread
        // counters and deletions show up.
        initData();
    }
}
