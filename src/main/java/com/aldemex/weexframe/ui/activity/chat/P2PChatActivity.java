/*
 * Runs one conversation. It is a group chat or a one-to-one chat depending on the range type of
 * the message entity it was opened with. initData2 works out my id and the other side's id, shows
 * the stored messages from the database, and subscribes to bus events. New socket frames reload
 * the list, and multi-select ticks update the selection. Every outgoing message is built by
 * newMessage, saved to the database, appended to the list and handed to the presenter, whose
 * answers return through the IChatView callbacks. The more-panel, the voice button, the location
 * picker and the "@" member picker all lead into that same send path.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jx.library.utils.ToastUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.Constants;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.base.BaseChatActivity;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.mvp.presenters.im.ChatPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.chat.ChatAdapter;
import com.aldemex.weexframe.ui.dialog.ReCallMsgDialog;
import com.velrario.uikit.widget.BottomSheetDialogBase;
import com.aldemex.weexframe.util.EditTextAtInputFilter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.aldemex.mcc.plugin.image.media.Matisse;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.mcc.plugin.image.media.internal.ui.VideoPlayerActivity;
import com.velrario.uikit.widget.chat.VoiceView;

import org.kymjs.chat.widget.AudioRecorderButton;
import org.kymjs.chat.widget.KJChatKeyboard;
import org.kymjs.chat.horizontalmenu.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
    /**
     * These views are not assigned in this class. initData2 calls methods on all three, so they
     * must be set before it runs.
     */
    TextView tvGroupName;
    TextView tvGroupType;
    ConstraintLayout layoutTransmitMessages;

    /**
     * This is set at the start of initData2. targetId and targetName call myId.equals, so they
     * must not run before then.
     */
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
        // A missing entity, or any range type other than "group", counts as a one-to-one chat.
        return mAldemexIMMessageEntity != null && "group".equals(mAldemexIMMessageEntity.getRangeType());
    }

    /** The other side: the group, or the peer of a 1:1 message (whichever of the two users is not me). */
    private String targetId() {
        if (mAldemexIMMessageEntity == null) {
            // An empty id lets initData2 go on when no entity was passed; reload then returns
            // early.
            return "";
        }
        if (isGroup()) {
            return mAldemexIMMessageEntity.getGroupID();
        }
        // Example: a message with userID "a" and fUserID "b" targets "b" when opened by user "a",
        // and targets "a" when opened by "b". This holds whether the message was sent or received.
        return myId.equals(mAldemexIMMessageEntity.getUserID()) ? mAldemexIMMessageEntity.getFUserID() : mAldemexIMMessageEntity.getUserID();
    }

    private String targetName() {
        if (isGroup()) {
            return mAldemexIMMessageEntity.getGroupName();
        }
        // The name is picked by the same test as targetId, so the id and the name always belong to
        // the same side.
        return myId.equals(mAldemexIMMessageEntity.getUserID()) ? mAldemexIMMessageEntity.getFUserName() : mAldemexIMMessageEntity.getUserName();
    }

    @Override
    protected String getChatId() {
        // chatId is filled in initData2 from targetId.
        return chatId;
    }

    @Override
    protected void initData2() {
        // myId has to come first, because targetId and targetName compare against it.
        myId = MMKVHelper.getUserId();
        chatId = targetId();
        // targetName reads the entity without a null check, so the empty case is handled here.
        tvGroupName.setText(mAldemexIMMessageEntity == null ? "" : targetName());
        tvGroupType.setVisibility(isGroup() ? View.VISIBLE : View.GONE);
        // The forward bar starts hidden, and onSelectionChanged shows it only while messages are
        // ticked.
        layoutTransmitMessages.setVisibility(View.GONE);
        mKJChatKeyboard.setOnReplyCallBack(IgnoreReply.instance);
        // Taps on the keyboard's send button now reach sendText through KeyboardSend.
        mKJChatKeyboard.setOnReplyCallBack(new KeyboardSend(this));
        initMorePanel();
        // The stored history is shown before any bus event can arrive.
        reload();
        // The socket's frames are stored by IMMessageHandler before they are posted here, so the
        // conversation is read again from the database.
        RxBus.getDefault().subscribe(this, "HANDLE_CHAT_MESSAGE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String frame) {
                // The frame itself is not read. Any frame reloads this conversation from the
                // database, even one for another chat.
                reload();
            }
        });
        // ChatAdapter's check boxes in multi-select: {"action": "Add" or "Delete", "systemMsgID"}
        RxBus.getDefault().subscribe(this, "CHAT_MULTISELECT_MESSAGE", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                // Messages are matched by systemMessageID, and every message with that id is
                // changed. Any action other than "Add" removes the message from the selection.
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(event);
                for (AldemexIMMessageEntity message : messages) {
                    if (TextUtils.equals(message.getSystemMessageID(), data.getString("systemMsgID"))) {
                        if ("Add".equals(data.getString("action"))) {
                            selectedMessages.add(message);
                        } else {
                            selectedMessages.remove(message);
                        }
                    }
                }
                // The argument is not used by onSelectionChanged here; it only checks whether
                // anything is ticked.
                onSelectionChanged(0);
            }
        });
    }

    /** Multi-select on or off: every message shows its check box; the ticked ones can be forwarded. */
    void multiSelect(boolean on) {
        // The selection is cleared when multi-select turns on and when it turns off, so ticks
        // never carry over.
        selectedMessages.clear();
        for (AldemexIMMessageEntity message : messages) {
            // Every loaded message gets the flag, so each row redraws with or without its check
            // box.
            message.setMulteSelected(on);
        }
        switchOperationModel(on ? MSG_OPERATION_MODEL.MULTISELECT : MSG_OPERATION_MODEL.NORMAL);
        adapter.notifyDataSetChanged();
        onSelectionChanged(0);
    }

    /** The more-panel: album, camera, file and location; the voice button sends what it records. */
    private void initMorePanel() {
        // Every entry gets the same icon. The titles come from chat_more_menu, and their order has
        // to match the positions onMoreSelected handles.
        List<MenuItem> items = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.chat_more_menu);
        for (String title : titles) {
            MenuItem item = new MenuItem();
            item.setTitle(title);
            item.setIcon(R.drawable.chat_more_item);
            items.add(item);
        }
        mKJChatKeyboard.setMenuItems(items);
        // Only group chats get "@" handling.
        if (isGroup()) {
            initAt();
        }
        mKJChatKeyboard.setOnMenuSelectedListener(new MoreMenu(this));
        mKJChatKeyboard.getAudioRecorderButton().setAudioFinishRecorderListenter(new VoiceRecorded(this));
        RxBus.getDefault().subscribe(this, ShareLocationActivity.SHARE_LOCATION_TAG, new RxBus.Callback<String[]>() {
            @Override
            public void onEvent(String[] place) {
                // The four strings are read as screenshot path, title, address and "lat,lng", in
                // that order, and sendLocation expects them that way.
                sendLocation(place[0], place[1], place[2], place[3]);
            }
        });
    }

    /** In a group chat, typing "@" opens the member list; the picked member is mentioned. */
    private void initAt() {
        // setFilters replaces any filters the input box had before.
        mKJChatKeyboard.getEditTextBox().setFilters(new InputFilter[]{new EditTextAtInputFilter()});
        RxBus.getDefault().subscribe(this, "@People", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // The event's string is ignored. It only opens the member picker for this group.
                Intent intent = new Intent(P2PChatActivity.this, AtGroupMemberActivity.class);
                intent.putExtra("groupId", chatId);
                startActivity(intent);
            }
        });
        RxBus.getDefault().subscribe(this, AtGroupMemberActivity.AT_MEMBER_TAG, new RxBus.Callback<String[]>() {
            @Override
            public void onEvent(String[] member) {
                // The picker's answer is read as [userId, userName]. withAt is false because the
                // "@" that opened the picker is already in the box.
                mention(member[0], member[1], false);
            }
        });
    }

    /** Adds a mention of the member to the input ("@" already typed or not). */
    void mention(String userId, String userName, boolean withAt) {
        // Example: mention("u7", "Sam", true) appends "@Sam " and changes atUsers from null to
        // "u7". A second mention of "u9" makes it "u7,u9". Deleting the name from the text later
        // leaves the id in atUsers.
        mKJChatKeyboard.getEditTextBox().append((withAt ? "@" : "") + userName + " ");
        atUsers = TextUtils.isEmpty(atUsers) ? userId : atUsers + "," + userId;
    }

    /** The more-panel's entries, in R.array.chat_more_menu order. */
    void onMoreSelected(int position) {
        // Position 0 opens the album with the base class's openAlbum arguments, 1 asks for the
        // camera permission, 2 opens the system picker for any file and 3 opens the location
        // screen. Any other position does nothing.
        if (position == 0) {
            openAlbum(3, 9);
        } else if (position == 1) {
            requestCameraPermission();
        } else if (position == 2) {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for documents that can be opened
            // as a stream, which copyToCache needs.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_FILE);
        } else if (position == 3) {
            startActivity(new Intent(this, ShareLocationActivity.class));
        }
    }

    /**
     * This code must differ from the 1001 and 102 codes that onActivityResult also handles.
     */
    static final int REQUEST_FILE = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1001) {
            // Every picked path is sent as its own message, as video or image depending on
            // isVideo.
            for (String path : Matisse.obtainPathResult(data)) {
                sendFile(isVideo(path) ? "video" : "image", path);
            }
        } else if (requestCode == 102) {
            // Type 2 means a video path. Any other value, or a missing one (default 1), is treated
            // as an image path.
            if (data.getIntExtra("intent_extra_type", 1) == 2) {
                sendFile("video", data.getStringExtra("intent_extra_video_path"));
            } else {
                sendFile("image", data.getStringExtra("intent_extra_image_path"));
            }
        } else if (requestCode == REQUEST_FILE && data.getData() != null) {
            // The picker returns a content URI, and sendFile needs a file path, so the document is
            // copied into the cache first.
            String path = copyToCache(data.getData());
            if (path != null) {
                sendFile("file", path);
            }
        }
    }

    /** Copies a picked document into the cache under its display name; null if it cannot be read. */
    private String copyToCache(Uri uri) {
        String name = null;
        // The display name is asked for first. The cursor is closed in finally even if reading it
        // fails.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            // The fallbacks are the URI's last path segment, then a random UUID.
            name = TextUtils.isEmpty(uri.getLastPathSegment()) ? UUID.randomUUID().toString() : uri.getLastPathSegment();
        }
        // Each copy gets its own random folder, so two files with the same name don't overwrite
        // each other.
        File dir = new File(getCacheDir(), UUID.randomUUID().toString());
        dir.mkdirs();
        // A '/' would make File treat part of the name as a folder, so it becomes '_'. Example:
        // "a/b.pdf" is saved as "a_b.pdf".
        File file = new File(dir, name.replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null. Both streams are closed by try-with-resources.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On failure the method returns null, and onActivityResult sends nothing.
            return null;
        }
        return file.getPath();
    }

    private static boolean isVideo(String path) {
        // The path is lowercased before the check. Example: "clip.MOV" counts as video. Only these
        // three endings count; any other album pick is sent as an image.
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov");
    }

    /** A recorded voice message. */
    void sendVoice(float seconds, String path) {
        AldemexIMMessageEntity message = newMessage("voice", "[语音]");
        // The length is rounded to whole seconds. Example: 2.6 gives "3" and 2.4 gives "2".
        message.setVoiceLength(String.valueOf(Math.round(seconds)));
        message.setVoiceAndVideoUrl(path);
        // The recording goes through the same save, show and send path as other file messages.
        upload(message, path);
    }

    /** A place: its map screenshot is uploaded; the content is the address with "(lat,lng)". */
    void sendLocation(String screenshot, String title, String address, String latLng) {
        // Example: address "Main St" with latLng "31.2,121.4" gives the content "Main St
        // (31.2,121.4)".
        AldemexIMMessageEntity message = newMessage("location", address + " (" + latLng + ")");
        message.setTitle(title);
        // The screenshot is always given a fixed 320 by 240 size.
        message.setImgWidth("320");
        message.setImgHeight("240");
        upload(message, screenshot);
    }

    /** Shows this conversation's stored messages. */
    void reload() {
        if (mAldemexIMMessageEntity == null) {
            // Without an entity there is no conversation to show.
            return;
        }
        messages.clear();
        // The range type, my id and the other side's id select this conversation's rows, which
        // replace the list in place.
        messages.addAll(DbUtils.listMessagesForRange(isGroup() ? "group" : "person", myId, chatId));
        adapter.notifyDataSetChanged();
    }

    /** Builds an outgoing message of the given content type to this conversation. */
    AldemexIMMessageEntity newMessage(String contentType, String content) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(myId);
        // The same app id "001" is used for me, for the local user lookup and for a one-to-one
        // peer.
        message.setAppID("001");
        com.lornelor.entity.im.AldemexIMUserEntity me = DbUtils.findUser(myId, "001");
        message.setUserName(me == null || me.getUserName() == null ? "我" : me.getUserName());
        message.setUserIcon(me == null ? "" : me.getUserIcon());
        message.setRangeType(isGroup() ? "group" : "person");
        message.setMessageType(isGroup() ? "groupChat" : "chat");
        message.setContentType(contentType);
        message.setContent(content);
        message.setTitle("");
        // Each message gets a new random id and the current time in milliseconds.
        message.setMessageID(UUID.randomUUID().toString());
        message.setTimestamp(System.currentTimeMillis());
        // Group messages carry the group id and name, and one-to-one messages carry the peer as
        // the f-user.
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
        // Null or empty text sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AldemexIMMessageEntity message = newMessage("text", text);
        // Three things are needed: a group chat, an "@" still in the text, and ids collected by
        // mention. atUsers is cleared once it is attached, so each batch of mentions goes out with
        // one message.
        if (isGroup() && text.contains("@") && !TextUtils.isEmpty(atUsers)) {
            message.setMessageType("groupChatAt");
            message.setUsers(atUsers);
            atUsers = null;
        }
        send(message);
    }

    /**
     * This holds the comma-separated user ids collected by mention. It is null or empty when there
     * are none.
     */
    String atUsers;

    /** Sends a file-backed message (image, video, file): uploaded first, then sent. */
    void sendFile(String contentType, String path) {
        // The content is the file name after the last '/'. Example: "/cache/x/report.pdf" gives
        // "report.pdf". A path with no '/' stays whole, since lastIndexOf returns -1 and
        // substring(0) is the whole path.
        AldemexIMMessageEntity message = newMessage(contentType, path.substring(path.lastIndexOf('/') + 1));
        // These types store "0" for width, height and voice length.
        message.setImgWidth("0");
        message.setImgHeight("0");
        message.setVoiceLength("0");
        message.setVoiceAndVideoUrl(path);
        upload(message, path);
    }

    private void upload(AldemexIMMessageEntity message, String path) {
        // The message is saved before the presenter sees it, so it stays in the history even if
        // the upload fails.
        DbUtils.saveMessage(message, true);
        addMessage(message, messages);
        // The index passed is messages.size() - 1, the last index after addMessage, so the
        // presenter's answer can point back to the row.
        getPresenter().sendMessageWithFile(message, path, false, messages.size() - 1);
    }

    private void send(AldemexIMMessageEntity message) {
        // Text follows the same order as uploads: save, show, then send without a file.
        DbUtils.saveMessage(message, true);
        addMessage(message, messages);
        getPresenter().sendMessage(message, false, messages.size() - 1);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_transmit_messages) {
            // The selection is copied before multiSelect(false) clears it. An empty selection just
            // leaves multi-select.
            ArrayList<AldemexIMMessageEntity> selected = new ArrayList<>(selectedMessages);
            if (!selected.isEmpty()) {
                Intent intent = new Intent(this, TransmitMsgActivity.class);
                // An ArrayList matches putExtra's Serializable overload, so the messages travel
                // serialized.
                intent.putExtra("transmitMessage", selected);
                startActivity(intent);
            }
            multiSelect(false);
        } else if (id == R.id.tv_qa_xunjian || id == R.id.tv_moni_yanshou) {
            // These two buttons only toast their own label.
            ToastUtils.showToast(((TextView) v).getText().toString());
        }
    }

    @Override
    protected void onSelectionChanged(int type) {
        // The type argument is not used; only whether anything is ticked matters.
        layoutTransmitMessages.setVisibility(selectedMessages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A tap on a message, as on the collection's rows: the map of a place, a picture's preview, a video, a voice played or stopped. */
    @Override
    protected void onItemChildClick(BaseRecyclerViewAdapter adapter, View view, int position) {
        // The position indexes messages directly.
        AldemexIMMessageEntity message = messages.get(position);
        if (view.getId() == R.id.chat_item_map) {
            startActivity(new Intent(this, ShowPointMapActivity.class).putExtra("location_mb", message));
        } else if (view.getId() == R.id.imv_chat) {
            // The message's file path or URL is previewed on its own, with the delete button
            // hidden.
            PhotoPreview.builder().setPhotos(new ArrayList<>(Arrays.asList(message.getVoiceAndVideoUrl()))).setCurrentItem(0).setShowDeleteButton(false).start(this);
        } else if (view.getId() == R.id.chat_item_video) {
            VideoPlayerActivity.newInstance(this, message.getVoiceAndVideoUrl());
        } else if (view.getId() == R.id.voice_widget && ((VoiceView) view).isPlaying2()) {
            ((VoiceView) view).reset();
        } else if (view.getId() == R.id.voice_widget) {
            ((VoiceView) view).play(message.getVoiceAndVideoUrl(), false);
        }
    }

    @Override
    protected void onAvatarLongClick(BaseRecyclerViewAdapter adapter, View view, int posion) {
        // In a group, a long press on an avatar mentions its sender. The "@" is added because none
        // was typed.
        if (isGroup()) {
            AldemexIMMessageEntity message = messages.get(posion);
            mention(message.getUserID(), message.getUserName(), true);
        }
    }

    /** A long press offers multi-select, and recalling one of my sent messages. */
    @Override
    protected void onMessageLongClick(View view, final int posion) {
        AldemexIMMessageEntity message = messages.get(posion);
        // Tips, such as recall notices, get no menu.
        if ("tip".equals(message.getContentType())) {
            return;
        }
        ReCallMsgDialog dialog = new ReCallMsgDialog(this);
        dialog.setCallback(new ReCallMsgDialog.OnRecallMsgCallBack() {
            @Override
            public void onRecallMessage(BottomSheetDialogBase dialog) {
                dialog.dismiss();
                recall(posion);
            }
        });
        dialog.show();
        // The recall button shows only when isSend and state are both 1. Any other message hides
        // it.
        dialog.findViewById(R.id.btn_recallmsg).setVisibility(message.getIsSend() == 1 && message.getState() == 1 ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.btn_multiselect).setOnClickListener(v -> {
            // Multi-select is entered only after the sheet is dismissed.
            dialog.dismiss();
            multiSelect(true);
        });
    }

    @Override
    protected void onItemClick(BaseRecyclerViewAdapter adapter, View view, int position) {
    }

    /** Recalls one of my sent messages. */
    void recall(int position) {
        // The position goes along with the message so the answer can name the row.
        getPresenter().recallMessage(messages.get(position), position);
    }

    /** A send failed (the presenter marked it with state 2). */
    @Override
    public void showMessageSent(AldemexIMMessageEntity message, int position, int code, String error) {
        // The list is redrawn and the error is toasted. Unlike showMessageReceipt, the message is
        // not saved again here.
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(error);
    }

    /** My recall went through: the message becomes a tip, as the socket does for the other side. */
    @Override
    public void showMessageStatus(AldemexIMMessageEntity message, int position, String level) {
        // The local copy is rewritten as a tip and saved, so later reloads show it the same way.
        message.setContentType("tip");
        message.setContent("你撤回了一条消息");
        DbUtils.saveMessage(message, true);
        adapter.notifyDataSetChanged();
    }

    /** A send was answered: state 1 (sent) or 2 (failed), kept with the message. */
    @Override
    public void showMessageReceipt(AldemexIMMessageEntity message, boolean isNeedTimeTip, int position) {
        // reload reads from the database, so the state has to be saved here or a later reload
        // would lose it.
        DbUtils.saveMessage(message, true);
        adapter.notifyDataSetChanged();
    }

    /** A recall was refused. */
    @Override
    public void showMessageUpdate(AldemexIMMessageEntity message, int position, int code, String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onLeftClick(View v) {
        // Back leaves multi-select first, and only a second back closes the chat.
        if (operationModel == MSG_OPERATION_MODEL.MULTISELECT) {
            multiSelect(false);
        } else {
            finish();
        }
    }

    @Override
    public void onTitleClick(View v) {
    }

    /** Group chat: the group's details. 1:1 chat: the scan / start-a-group menu. */
    @Override
    public void onRightClick(View v) {
        if (isGroup()) {
            // A group chat opens the group's details for this chat's group id.
            Intent intent = new Intent(this, GDetailsActivity.class);
            intent.putExtra("groupId", chatId);
            startActivity(intent);
        } else {
            showPopupMenu(v);
        }
    }

    PopupWindow popupMenu;

    void showPopupMenu(View anchor) {
        // A new adapter, list and window are built on each tap, and popupMenu keeps the latest
        // one.
        PopupMenuAdapter menuAdapter = new PopupMenuAdapter();
        // Every PoupMenuEnum value becomes a row, in declared order.
        menuAdapter.setNewData(java.util.Arrays.asList(Constants.PoupMenuEnum.values()));
        menuAdapter.setOnItemClickListener(new PopupMenuClick());
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(this);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        list.setAdapter(menuAdapter);
        popupMenu = new PopupWindow(list, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.showAsDropDown(anchor);
    }

    /** The more-panel's taps. */
    static class MoreMenu implements KJChatKeyboard.OnMenuSelectedListener {
        private final P2PChatActivity activity;

        MoreMenu(P2PChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void selectedFunction(MenuItem item, int position) {
            // The keyboard's position goes straight to onMoreSelected.
            activity.onMoreSelected(position);
        }
    }

    /** The voice button's finished recordings. */
    static class VoiceRecorded implements AudioRecorderButton.AudioFinishRecorderListenter {
        private final P2PChatActivity activity;

        VoiceRecorded(P2PChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRecordFinished(float seconds, String filePath) {
            // The length and path go on to sendVoice unchanged.
            activity.sendVoice(seconds, filePath);
        }
    }

    /** The keyboard's send button. */
    static class KeyboardSend implements KJChatKeyboard.OnReplyCallBack {
        private final P2PChatActivity activity;

        KeyboardSend(P2PChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void update(String text) {
            // The typed text goes to sendText, which ignores empty text.
            activity.sendText(text);
        }
    }

    static final class IgnoreReply implements KJChatKeyboard.OnReplyCallBack {
      /**
       * One shared instance. update ignores the reply text.
       */
      static final KJChatKeyboard.OnReplyCallBack instance = new IgnoreReply();

      /**
       * The private constructor leaves the shared instance as the only one.
       */
      private IgnoreReply() {
      }

      @Override
      public void update(String str) {
      }
    }

    static class PopupMenuAdapter extends BaseQuickAdapter<Constants.PoupMenuEnum,BaseViewHolder> {

        protected PopupMenuAdapter(){
            // Each row is inflated from item_poupwindow_menu_layout.
            super(R.layout.item_poupwindow_menu_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Constants.PoupMenuEnum item) {
            // Each menu item sets its drawable as the icon background and its Chinese name as the
            // title.
            helper.setBackgroundRes(R.id.imv_pop_icon, item.getDrawableID())
                    .setText(R.id.tv_pop_title, item.getChineseName());
        }
    }

    /**
     * Accepts item clicks without acting on them.
     */
    static class PopupMenuClick implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    }
}
