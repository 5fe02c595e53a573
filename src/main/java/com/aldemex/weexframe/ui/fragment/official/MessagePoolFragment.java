/*
 * Lists conversations read from the local database, filtered by the current user, "manual", an
 * optional "pValue" argument and "N", with swipe buttons to pin or delete a row and a tap to open
 * the chat. Database work runs on IO threads through ThreadUtils; results refill msgList, which
 * the adapter shows, and unread totals are posted on RxBus under "REFRESH_UNREAD_MSG_COUNT". The
 * list reloads on every onResume and whenever a "REFRESH_OBSERVER_CONVERSATIONS_LIST" event
 * arrives.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;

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
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessagePoolFragment extends BaseMvpFragment {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.ryview_msg)
    SwipeMenuRecyclerView mRecyViewMsg;
    /**
     * Serves as the adapter's data; initData replaces its contents and the delete button removes
     * from it, and each change is followed by notifyDataSetChanged.
     */
    private List<AldemexIMMessageEntity> msgList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private MessagePoolAdapter adapter;
    /**
     * Null when the fragment has no arguments and "" when the arguments lack "pValue"; it is
     * passed unchanged to both database queries.
     */
    private String filterValue;
    /**
     * Every row gets the same two right-side buttons, added in the order index 0 then index 1,
     * which is the order the click listener below switches on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                int width = getResources().getDimensionPixelSize(R.dimen.swipe_btn_width);

                SwipeMenuItem topItem = new SwipeMenuItem(getContext()).setBackground(R.color.layout_swipe_btn_blue)
                        .setWidth(width)
                        .setText("置顶")
                        .setTextColor(Color.WHITE)
                        .setHeight(Color.WHITE);
                rightMenu.addMenuItem(topItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()).setBackground(R.color.layout_swipe_btn_red)
                        .setWidth(width)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setHeight(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);
        }
    };
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            // Despite its name, this holds the swipe direction; in this swipe library -1 means the
            // right side, where both buttons were added, so taps anywhere else do nothing.
            int adapterposition = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            if (adapterposition == -1) {
                //这里的menuPosition为索引
                switch (menuPosition) {
                    // Button 0 passes the tapped row's position and 0 to the adapter's swapItems.
                    case 0:
                        //将当前项置顶
                        adapter.swapItems(position, 0);
                        break;
                    // Button 1 deletes the row; the size check skips any position past the end of
                    // msgList.
                    case 1:
                        //下标从1开始算,list索引为从0开始算
                        if(position < msgList.size()){
                            // The removed entity supplies the user, friend and getWechatID values
                            // that identify the stored conversation; the unread total is then
                            // recomputed and posted again.
                            AldemexIMMessageEntity imMessage = msgList.remove(position);
                            String fUserID = imMessage.getFUserID();
                            DbUtils.deleteObConversation(imMessage.getUserID(),fUserID,imMessage.getWechatID());
                            adapter.notifyDataSetChanged();
                            refreshUnreadCount();
                            int msgCount = DbUtils.listObMessages("userId").size();
                            if(msgCount == 0){
                            }
                        }
                        break;
                }
            }
        }
    };


    @Override
    public void initViews() {
        if (getArguments() != null) {
            filterValue = getArguments().getString("pValue", "");
        }
        subscribeRefreshEvent();
        initRecyclerView();

    }

    private void subscribeRefreshEvent() {
        // Sticky, so an event posted before this fragment subscribed is still delivered; the
        // string payload is ignored and the whole list reloads.
        RxBus.getDefault().<String>subscribeSticky(this, "REFRESH_OBSERVER_CONVERSATIONS_LIST", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                initData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyViewMsg.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyViewMsg.setLayoutManager(layoutManager);
        adapter = new MessagePoolAdapter(R.layout.item_msg_type_two, msgList);
        // Any child click first posts the position as a sticky "Close" event, and only taps on
        // rl_container then open the chat.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RxBus.getDefault().postSticky(String.valueOf(position),"Close");
            switch (view.getId()) {
                case R.id.rl_container:
                    // this.adapter is needed because the lambda parameter named adapter hides the
                    // field; the entity is read from the adapter's data at the clicked position.
                    AldemexIMMessageEntity entity = (AldemexIMMessageEntity) this.adapter.getData().get(position);
                    openChat(entity);
                    break;
            }
        });
        mRecyViewMsg.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        //往RecyclrerView中添加左右滑按钮菜单
        mRecyViewMsg.setSwipeMenuCreator(swipeMenuCreator);
        //往RecyclrerView中添加左右滑动菜单的点击事件
        mRecyViewMsg.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        adapter.bindToRecyclerView(mRecyViewMsg);
        mRecyViewMsg.setAdapter(adapter);
    }

    public void openChat(AldemexIMMessageEntity entity) {
        // The conversation's unread counts are cleared through two DbUtils calls before the
        // activity starts, so the total posted in onSuccess already leaves them out; if the
        // background work throws, onFail does nothing and the chat does not open.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>() {
            @Override
            public Integer doInBackground() throws Throwable {
                String fUserID = entity.getFUserID();
                DbUtils.clearUnreadCount(entity.getUserID(), fUserID);
                DbUtils.clearObUnreadCount(entity.getUserID(), fUserID, entity.getWechatID());
                // This total uses the user id read from default MMKV under "userId", defaulting to
                // "", while refreshUnreadCount uses MMKVHelper and the filtered query.
                Integer unreadCount = DbUtils.countObUnread(MMKV.defaultMMKV().decodeString("userId", ""));
                return unreadCount;
            }
            @Override
            public void onSuccess(Integer unreadCount) {
                RxBus.getDefault().postSticky(unreadCount,"REFRESH_UNREAD_MSG_COUNT");
                Intent intent = new Intent(getActivity(), ObserverChatActivity.class);
                intent.putExtra("mAldemexIMMessageEntity", entity);
                intent.putExtra("WHERERUFROM", "MessagePoolFragment");
                ActivityUtils.startActivity(intent);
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
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up database changes made while another screen, such as
        // the chat, was in front.
        initData();
    }

    @Override
    public void initData() {
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<AldemexIMMessageEntity>>() {
            @Override
            public List<AldemexIMMessageEntity> doInBackground() throws Throwable {
                //查询本地数据库
                List<AldemexIMMessageEntity> dbMsgList = DbUtils.listWechatMessages(MMKVHelper.getUserId(), "manual", filterValue, "N");
                // A null result becomes an empty list, so onSuccess can call isEmpty without a
                // null check.
                if(dbMsgList==null)
                    dbMsgList=new ArrayList<>();
                return dbMsgList;
            }

            @Override
            public void onSuccess(List<AldemexIMMessageEntity> result) {
                // Only a non-empty result replaces msgList; an empty one switches the status view
                // to its empty state and leaves msgList as it was.
                if (!result.isEmpty()) {
                    mMultipleStatusView.showContent();
                    msgList.clear();
                    msgList.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    mMultipleStatusView.showEmpty("消息池为空");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
        refreshUnreadCount();
    }

    private void refreshUnreadCount() {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Integer>(){
            @Override
            public Integer doInBackground() throws Throwable {
                // Passes the same four filter arguments as the list query in initData.
                return DbUtils.countWechatUnread(MMKVHelper.getUserId(), "manual", filterValue, "N");
            }

            @Override
            public void onSuccess(Integer unreadCount) {
                RxBus.getDefault().postSticky(unreadCount,"REFRESH_UNREAD_MSG_COUNT");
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
}
