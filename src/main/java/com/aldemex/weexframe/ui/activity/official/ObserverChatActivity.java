/*
 * Drives one account conversation. initData2 first reads where the screen was opened from and
 * closes it when there is no conversation message. It then sets up the title, the claim bar and
 * the menu bar, loads stored messages, and requests the account's menus. Each outgoing message is
 * built by newMessage, saved, appended to messages, and sent through SubscribleChatPresenter with
 * its row index. The presenter's callbacks, such as updateMessageState and onRecallSuccess, use
 * that index to change the row. Claiming, closing and handing over all go through forward().
 */
package com.aldemex.weexframe.ui.activity.official;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.rxbus.RxBus;
import com.jx.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.library.CreatePresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.base.BaseChatActivity;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.presenters.im.SubscribleChatPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.chat.OfficialObserverAdapter;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleMenusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 服务号会话: the messages of one account conversation (rangeType "wechat"), its menu bar (a menu
 * opens its sub-menus, a sub-menu sends its information), sending text, recalling an own message
 * (long press) and handing a received one to manual service; an account's helper claims an unclaimed
 * conversation (opened from the message pool) and closes a replied one (opened from the replied tab).
 */
@Route(path = "/im/ObserverChatActivity")
@CreatePresenter(presenter = SubscribleChatPresenter.class)
public class ObserverChatActivity extends BaseChatActivity implements ViewContracts.ISubscribleChatView {
    /**
     * The conversation's reference message. Its WechatID is the chat id, and its counterpart and
     * account fields are copied into every outgoing message.
     */
    AldemexIMMessageEntity mAldemexIMMessageEntity;
    /**
     * When set, its subscription name is used as the title instead of the counterpart's name.
     */
    ObserverInfoEntity mSubscribleInfo;

    RecyclerView recyclerviewMenu;
    TextView tvGroupName;
    TextView tvGroupType;
    LinearLayout layoutMenuRecyclerview;
    LinearLayout layout_chat_keyboard;
    FrameLayout llchatBottom;
    TextView tvClaimQA;
    LinearLayout layoutQa;

    /** "MessagePoolFragment", "ReplyFragment", or null when opened from the conversation list. */
    String whereFrom;
    /** The menu bar's rows: the account's menus, or one menu's sub-menus. */
    List<Object> menuItems = new ArrayList<>();
    /**
     * The top-level menus, kept so the bar can go back to them after a sub-menu has been sent.
     */
    List<SubscribleMenusBean.Menu> menus = new ArrayList<>();
    /**
     * Backed by menuItems, so the bar changes by editing that list and notifying.
     */
    BaseQuickAdapter<Object, BaseViewHolder> menuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observer_chat;
    }

    /**
     * Casts the base class's presenter to the type named in CreatePresenter.
     */
    SubscribleChatPresenter presenter() {
        BasePresenter presenter = getPresenter();
        return (SubscribleChatPresenter) presenter;
    }

    @Override
    protected String getChatId() {
        // Gives "" when there is no conversation message.
        return mAldemexIMMessageEntity == null ? "" : mAldemexIMMessageEntity.getWechatID();
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter initSwipeBack() {
        // Supplies OfficialObserverAdapter as the base chat screen's message adapter.
        return new OfficialObserverAdapter();
    }

    @Override
    protected void initData2() {
        // Read before the null check, so it is set even when the screen closes at once.
        whereFrom = getIntent().getStringExtra("WHERERUFROM");
        if (mAldemexIMMessageEntity == null) {
            finish();
            return;
        }
        // chatId must be set before the message query and the menu request below use it.
        chatId = getChatId();
        String name = mSubscribleInfo != null ? mSubscribleInfo.getSubscriptionName() : mAldemexIMMessageEntity.getFUserName();
        tvGroupName.setText(name == null ? "" : name);
        tvGroupType.setText("服务号");
        tvGroupName.setOnClickListener(new TitleBarClickListener(this));
        tvGroupType.setOnClickListener(new MenuToggleClickListener(this));
        layoutMenuRecyclerview.setOnClickListener(new KeyboardToggleClickListener(this));
        // The claim bar appears only for a conversation opened from the message pool.
        boolean unclaimed = "MessagePoolFragment".equals(whereFrom);
        layoutQa.setVisibility(unclaimed ? View.VISIBLE : View.GONE);
        tvClaimQA.setOnClickListener(v -> forward(mAldemexIMMessageEntity, "Y", "claim"));
        // The close text appears only when opened from the replied tab, and onRightClick checks
        // the same condition.
        mTitleBar.setRightTitle("ReplyFragment".equals(whereFrom) ? "关闭" : "");
        mKJChatKeyboard.setOnReplyCallBack(this::sendText);

        menuAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_command_toppoup_menu, menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Rows hold either Menu or SubMenu objects; anything else would fail this cast.
                helper.setText(R.id.tv_popup_menu_name, item instanceof SubscribleMenusBean.Menu
                        ? ((SubscribleMenusBean.Menu) item).getMenuName()
                        : ((SubscribleMenusBean.Menu.SubMenu) item).getMenuName());
            }
        };
        menuAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(menuItems.get(position)));
        recyclerviewMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewMenu.setAdapter(menuAdapter);

        // Opened from the conversation list (whereFrom null), every stored message of the chat is
        // shown. Opened from a helper tab, only messages whose FUserID equals the conversation's
        // are shown, and that FUserID must be non-null.
        for (AldemexIMMessageEntity message : DbUtils.listMessagesForRange("wechat", MMKVHelper.getUserId(), chatId)) {
            if (whereFrom == null || mAldemexIMMessageEntity.getFUserID().equals(message.getFUserID())) {
                messages.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        String subscriptionId = mAldemexIMMessageEntity.getSubscriptionID();
        // An empty subscription id falls back to the chat id as the account to load menus for.
        presenter().loadSubscriptionMenu(TextUtils.isEmpty(subscriptionId) ? chatId : subscriptionId);
    }

    @Override
    protected void initData() {
    }

    /** The account's name: its details. */
    void onTitleBarClick(View view) {
        // The reply arrives in showOfficialAccountDetail, which opens the details screen.
        presenter().loadOfficialAccountDetail("001", chatId);
    }

    /** Shows the menu bar in place of the keyboard. */
    void onMenuToggleClick(View view) {
        layout_chat_keyboard.setVisibility(View.GONE);
        layoutMenuRecyclerview.setVisibility(View.VISIBLE);
    }

    /** Shows the keyboard in place of the menu bar. */
    void onKeyboardToggleClick(View view) {
        layoutMenuRecyclerview.setVisibility(View.GONE);
        layout_chat_keyboard.setVisibility(View.VISIBLE);
    }

    /**
     * A Menu with sub-menus replaces the bar with them; a Menu without sub-menus does nothing. A
     * SubMenu sends its name as a text message with its informationId, then the bar goes back to
     * the top-level menus.
     */
    void onMenuItemClick(Object item) {
        if (item instanceof SubscribleMenusBean.Menu) {
            List<SubscribleMenusBean.Menu.SubMenu> subMenus = ((SubscribleMenusBean.Menu) item).getSubMenus();
            if (subMenus != null && !subMenus.isEmpty()) {
                menuItems.clear();
                menuItems.addAll(subMenus);
                menuAdapter.notifyDataSetChanged();
            }
        } else {
            SubscribleMenusBean.Menu.SubMenu subMenu = (SubscribleMenusBean.Menu.SubMenu) item;
            AldemexIMMessageEntity message = newMessage("text", subMenu.getMenuName());
            // Saved before sending, so the message is stored in state 0 even if sending fails.
            DbUtils.saveMessage(message, true);
            addMessage(message, messages);
            // size − 1 is passed as the new message's row, the index that updateMessageState later
            // replaces.
            presenter().sendInformationMessage(message, false, messages.size() - 1, subMenu.getInformationId());
            menuItems.clear();
            menuItems.addAll(menus);
            menuAdapter.notifyDataSetChanged();
        }
    }

    void sendText(String text) {
        // Empty or null text sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AldemexIMMessageEntity message = newMessage("text", text);
        DbUtils.saveMessage(message, true);
        addMessage(message, messages);
        // As with menu messages: saved, shown, then sent with its row index.
        presenter().sendMessage(message, false, messages.size() - 1);
    }

    /** A message of this conversation from the signed-in user, not yet sent (state 0). */
    AldemexIMMessageEntity newMessage(String contentType, String content) {
        AldemexIMMessageEntity conversation = mAldemexIMMessageEntity;
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(MMKVHelper.getUserId());
        message.setAppID("001");
        String userName = MMKVHelper.getUserName();
        if (TextUtils.isEmpty(userName) && DbUtils.findUser(MMKVHelper.getUserId(), "001") != null) {
            userName = DbUtils.findUser(MMKVHelper.getUserId(), "001").getUserName();
        }
        message.setUserName(TextUtils.isEmpty(userName) ? "我" : userName);
        message.setFUserID(conversation.getFUserID());
        message.setFAppID(conversation.getFAppID());
        message.setFUserName(conversation.getFUserName());
        message.setWechatID(conversation.getWechatID());
        message.setWechatType(conversation.getWechatType());
        message.setIsClaim(conversation.getIsClaim());
        message.setSubscriptionID(conversation.getSubscriptionID());
        message.setRangeType("wechat");
        message.setMessageType("chat");
        message.setContentType(contentType);
        message.setContent(content);
        message.setTitle("");
        message.setMessageID(UUID.randomUUID().toString());
        message.setIsSend(1);
        message.setState(0);
        message.setTimestamp(System.currentTimeMillis());
        return message;
    }

    /**
     * Every handover is of type "manual", with the signed-in user as operator. isClaim is "Y" for
     * claim and close and "N" for handing over a received message. contentType is either
     * "claim"/"close" or the message's own type.
     */
    void forward(AldemexIMMessageEntity message, String isClaim, String contentType) {
        presenter().forwardMessage(message, "manual", isClaim, contentType, MMKVHelper.getUserId(), MMKVHelper.getUserName());
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // Only conversations opened from the replied tab can be closed.
        if ("ReplyFragment".equals(whereFrom)) {
            forward(mAldemexIMMessageEntity, "Y", "close");
        }
    }

    @Override
    protected void onSelectionChanged(int type) {
    }

    @Override
    protected void onItemChildClick(BaseRecyclerViewAdapter adapter, View view, int position) {
        // Only the positive button on a row reacts. Its position is posted as a string under
        // "ENTER_MANUAL_SERVICE".
        if (view.getId() == R.id.btn_qa_positive) {
            RxBus.getDefault().post(String.valueOf(position), "ENTER_MANUAL_SERVICE");
        }
    }

    @Override
    protected void onAvatarLongClick(BaseRecyclerViewAdapter adapter, View view, int posion) {
    }

    /** An own sent message is recalled; a received one is handed to manual service. */
    @Override
    protected void onMessageLongClick(View view, int posion) {
        // Out-of-range positions are ignored.
        if (posion < 0 || posion >= messages.size()) {
            return;
        }
        AldemexIMMessageEntity message = messages.get(posion);
        // Own messages (isSend 1) are recalled; any other is handed to manual service unclaimed.
        if (message.getIsSend() == 1) {
            presenter().recallMessage(message, posion);
        } else {
            forward(message, "N", message.getContentType());
        }
    }

    @Override
    protected void onItemClick(BaseRecyclerViewAdapter adapter, View view, int position) {
    }

    @Override
    public void showError(int code, String describe) {
        ToastUtils.show(describe);
    }

    @Override
    public void showNewMessage(AldemexIMMessageEntity newMessage) {
        addMessage(newMessage, messages);
    }

    @Override
    public void showMessageSent(AldemexIMMessageEntity message, int status, int code, String error) {
    }

    @Override
    public void showMessageStatus(AldemexIMMessageEntity message, int statusDelivered, String level) {
    }

    @Override
    public void showMessageReceipt(AldemexIMMessageEntity message, boolean result, int code) {
    }

    @Override
    public void showDetails(SubscribleDetailsBean data) {
    }

    @Override
    public void showMenus(SubscribleMenusBean data) {
        // Handled the same way as the menu load result.
        showSubscriptionMenus(data);
    }

    @Override
    public void showLoadError(int code, String describe) {
    }

    @Override
    public void showMessageSending(AldemexIMMessageEntity message) {
    }

    @Override
    public void showSendError(int code, String describe) {
        ToastUtils.show(describe);
    }

    @Override
    public void showMessageSaved(AldemexIMMessageEntity message) {
    }

    /**
     * Always goes back to the top-level menus. The bar is hidden when the account has no menus,
     * and null data counts as none.
     */
    @Override
    public void showSubscriptionMenus(SubscribleMenusBean data) {
        menus.clear();
        if (data != null && data.getMenus() != null) {
            menus.addAll(data.getMenus());
        }
        menuItems.clear();
        menuItems.addAll(menus);
        menuAdapter.notifyDataSetChanged();
        layoutMenuRecyclerview.setVisibility(menus.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMenuLoadFailed(int code, String describe) {
        // A failed load hides the bar, leaving only the keyboard.
        layoutMenuRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void showOfficialAccountDetail(SubscribleDetailsBean data) {
        // Opens the details screen only when the reply carries data, passing the subscription id
        // under the extra "mSubscribleInfo".
        if (data != null && data.getData() != null) {
            Intent intent = new Intent(this, ObserverDetailsActivity.class);
            intent.putExtra("mSubscribleInfo", data.getData().getSubscriptionID());
            startActivity(intent);
        }
    }

    /**
     * The message is saved even when its index is out of range; only the row replacement is
     * skipped.
     */
    @Override
    public void updateMessageState(AldemexIMMessageEntity message, boolean isNeedTimeTip, int index) {
        DbUtils.saveMessage(message, true);
        if (index >= 0 && index < messages.size()) {
            replaceMessage(message, index, messages);
        }
    }

    @Override
    public void onMessageFailed(AldemexIMMessageEntity message, int index, int code, String describe) {
        ToastUtils.show(describe);
    }

    @Override
    public void onRecallSuccess(AldemexIMMessageEntity message, int index, String result) {
        // The row is removed only for a valid index, but the message is deleted from the database
        // either way.
        if (index >= 0 && index < messages.size()) {
            removeMessage(index, messages);
        }
        DbUtils.getMessageDao().delete(message);
        ToastUtils.show("已撤回");
    }

    @Override
    public void onClaimSuccess(AldemexIMMessageEntity message) {
        // Hides the claim bar, marks the conversation claimed in memory and in storage, and posts
        // a sticky refresh so the conversation list reloads.
        layoutQa.setVisibility(View.GONE);
        mAldemexIMMessageEntity.setIsClaim("Y");
        DbUtils.setObClaim(MMKVHelper.getUserId(), mAldemexIMMessageEntity.getFUserID(), chatId, "Y");
        RxBus.getDefault().postSticky("", "REFRESH_OBSERVER_CONVERSATIONS_LIST");
        ToastUtils.show("认领成功");
    }

    @Override
    public void onClaimFailed(int code, String describe) {
        ToastUtils.show(describe);
    }

    @Override
    public void onCloseSuccess(AldemexIMMessageEntity message) {
        // The same sticky refresh as a claim, then the screen closes.
        RxBus.getDefault().postSticky("", "REFRESH_OBSERVER_CONVERSATIONS_LIST");
        ToastUtils.show("会话已关闭");
        finish();
    }

    @Override
    public void onForwardSuccess(AldemexIMMessageEntity message) {
        ToastUtils.show("已转人工");
    }

    @Override
    public void onForwardFailed(int code, String describe) {
        ToastUtils.show(describe);
    }

    /**
     * Wraps the click in NBSActionInstrumentation enter and exit calls around the activity's
     * handler; the two listeners below follow the same pattern.
     */
    @NBSInstrumented
    static final class TitleBarClickListener implements View.OnClickListener {
        private final ObserverChatActivity activity;

        TitleBarClickListener(ObserverChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onTitleBarClick(view);
            // Reached only when onTitleBarClick returns without throwing.
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Routes clicks on the type label to onMenuToggleClick.
     */
    @NBSInstrumented
    static final class MenuToggleClickListener implements View.OnClickListener {
        private final ObserverChatActivity activity;

        MenuToggleClickListener(ObserverChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onMenuToggleClick(view);
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Routes clicks on the menu bar area to onKeyboardToggleClick.
     */
    @NBSInstrumented
    static final class KeyboardToggleClickListener implements View.OnClickListener {
        private final ObserverChatActivity activity;

        KeyboardToggleClickListener(ObserverChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onKeyboardToggleClick(view);
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
        }
    }
}
