package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.jx.library.utils.ToastUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.base.BaseChatActivity;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.presenters.im.ChatPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.chat.ChatAdapter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 单聊 / 群聊页面
 */
@CreatePresenter(presenter = ChatPresenter.class)
@Route(path = "/im/P2PChatActivity")
public class P2PChatActivity extends BaseChatActivity implements ViewContracts.IChatView {
    /** Filled by P2PChatActivity$$ARouter$$Autowired from the "mAldemexIMMessageEntity" extra. */
    AldemexIMMessageEntity mAldemexIMMessageEntity;
    TextView tvGroupName;
    TextView tvGroupType;
    ConstraintLayout layoutTransmitMessages;

    private String myId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_p2p_chat;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BaseRecyclerViewAdapter initSwipeBack() {
        return new ChatAdapter();
    }

    private boolean isGroup() {
        return mAldemexIMMessageEntity != null && "group".equals(mAldemexIMMessageEntity.getRangeType());
    }

    /** The other side: the group, or the peer of a 1:1 message (whichever of the two users is not me). */
    private String targetId() {
        if (mAldemexIMMessageEntity == null) {
            return "";
        }
        if (isGroup()) {
            return mAldemexIMMessageEntity.getGroupID();
        }
        return myId.equals(mAldemexIMMessageEntity.getUserID()) ? mAldemexIMMessageEntity.getFUserID() : mAldemexIMMessageEntity.getUserID();
    }

    private String targetName() {
        if (isGroup()) {
            return mAldemexIMMessageEntity.getGroupName();
        }
        return myId.equals(mAldemexIMMessageEntity.getUserID()) ? mAldemexIMMessageEntity.getFUserName() : mAldemexIMMessageEntity.getUserName();
    }

    @Override
    protected String getChatId() {
        return chatId;
    }

    @Override
    protected void initData2() {
        myId = MMKVHelper.getUserId();
        chatId = targetId();
        tvGroupName.setText(mAldemexIMMessageEntity == null ? "" : targetName());
        tvGroupType.setVisibility(isGroup() ? View.VISIBLE : View.GONE);
        layoutTransmitMessages.setVisibility(View.GONE);
        mKJChatKeyboard.setOnReplyCallBack(P2PChatActivity$$Lambda$1.instance);
        mKJChatKeyboard.setOnReplyCallBack(new KeyboardSend(this));
        if (mAldemexIMMessageEntity != null) {
            messages.addAll(DbUtils.listMessagesForRange(isGroup() ? "group" : "person", myId, chatId));
            adapter.notifyDataSetChanged();
        }
        RxBus.getDefault().subscribe(this, "HANDLE_CHAT_MESSAGE", new RxBus.Callback<AldemexIMMessageEntity>() {
            @Override
            public void onEvent(AldemexIMMessageEntity message) {
                onMessageArrived(message);
            }
        });
    }

    /** A message from the socket: shown when it belongs to this conversation. */
    void onMessageArrived(AldemexIMMessageEntity message) {
        boolean mine = isGroup() ? chatId.equals(message.getGroupID())
                : chatId.equals(message.getUserID()) || chatId.equals(message.getFUserID());
        if (mine) {
            addMessage(message, messages);
        }
    }

    /** Builds an outgoing message of the given content type to this conversation. */
    AldemexIMMessageEntity newMessage(String contentType, String content) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(myId);
        message.setAppID("001");
        message.setRangeType(isGroup() ? "group" : "person");
        message.setMessageType(isGroup() ? "groupChat" : "chat");
        message.setContentType(contentType);
        message.setContent(content);
        message.setTitle("");
        message.setMessageID(UUID.randomUUID().toString());
        message.setTimestamp(System.currentTimeMillis());
        if (isGroup()) {
            message.setGroupID(chatId);
            message.setGroupName(mAldemexIMMessageEntity.getGroupName());
        } else {
            message.setFUserID(chatId);
            message.setFAppID("001");
            message.setFUserName(targetName());
        }
        return message;
    }

    /** Sends text ("@" mentions make it a groupChatAt message with the users). */
    void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AldemexIMMessageEntity message = newMessage("text", text);
        if (isGroup() && text.contains("@") && !TextUtils.isEmpty(atUsers)) {
            message.setMessageType("groupChatAt");
            message.setUsers(atUsers);
            atUsers = null;
        }
        send(message);
    }

    String atUsers;

    /** Sends a file-backed message (image, voice, video, file, location): uploaded first, then sent. */
    void sendFile(String contentType, String path) {
        AldemexIMMessageEntity message = newMessage(contentType, path.substring(path.lastIndexOf('/') + 1));
        message.setImgWidth("0");
        message.setImgHeight("0");
        message.setVoiceLength("0");
        message.setVoiceAndVideoUrl(path);
        addMessage(message, messages);
        getPresenter().sendMessageWithFile(message, path, false, messages.size() - 1);
    }

    private void send(AldemexIMMessageEntity message) {
        addMessage(message, messages);
        getPresenter().sendMessage(message, false, messages.size() - 1);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_transmit_messages) {
            List<AldemexIMMessageEntity> selected = new ArrayList<>(selectedMessages);
            if (!selected.isEmpty()) {
                Intent intent = new Intent(this, TransmitMsgActivity.class);
                intent.putExtra("transmitMessage", selected.get(0));
                startActivity(intent);
            }
            switchOperationModel(MSG_OPERATION_MODEL.NORMAL);
        } else if (id == R.id.tv_qa_xunjian || id == R.id.tv_moni_yanshou) {
            ToastUtils.showToast(((TextView) v).getText().toString());
        }
    }

    @Override
    protected void onSelectionChanged(int type) {
        layoutTransmitMessages.setVisibility(selectedMessages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onItemChildClick(BaseRecyclerViewAdapter adapter, View view, int position) {
    }

    @Override
    protected void onAvatarLongClick(BaseRecyclerViewAdapter adapter, View view, int posion) {
        if (isGroup()) {
            AldemexIMMessageEntity message = messages.get(posion);
            mKJChatKeyboard.getEditTextBox().append("@" + message.getUserName() + " ");
            atUsers = TextUtils.isEmpty(atUsers) ? message.getUserID() : atUsers + "," + message.getUserID();
        }
    }

    @Override
    protected void onMessageLongClick(View view, int posion) {
    }

    @Override
    protected void onItemClick(BaseRecyclerViewAdapter adapter, View view, int position) {
    }

    /** Recalls one of my sent messages. */
    void recall(int position) {
        getPresenter().recallMessage(messages.get(position), position);
    }

    @Override
    public void showMessageSent(AldemexIMMessageEntity message, int status, int code, String error) {
        message.setState(status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageStatus(AldemexIMMessageEntity message, int statusDelivered, String level) {
        message.setState(statusDelivered);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageReceipt(AldemexIMMessageEntity message, boolean result, int code) {
        if (result) {
            int index = messages.indexOf(message);
            if (index >= 0) {
                messages.get(index).setMessageType("recall");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessageUpdate(AldemexIMMessageEntity message, int status, int code, String error) {
        message.setState(status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        if (isGroup()) {
            Intent intent = new Intent(this, GDetailsActivity.class);
            intent.putExtra("groupId", chatId);
            startActivity(intent);
        }
    }

    /** The keyboard's send button. */
    static class KeyboardSend implements org.kymjs.chat.widget.KJChatKeyboard.OnReplyCallBack {
        private final P2PChatActivity activity;

        KeyboardSend(P2PChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void update(String text) {
            activity.sendText(text);
        }
    }
}
