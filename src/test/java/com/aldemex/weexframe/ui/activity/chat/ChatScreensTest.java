/*
 * Robolectric tests that drive the chat screens end to end against one BackendServer, which is
 * started once for the class and shared by every test. Each test registers two users through
 * twoUsers, which also writes the signed-in user and the contact into the local database. It then
 * opens screens with open, acts on their views or callbacks, and follows navigation by reading the
 * next started intent through started. Server and list state change asynchronously, so assertions
 * on them sit behind Backend.await conditions. Each test uses its own phone numbers, because the
 * server keeps what is registered on it between tests, and a test that connects the IMMaster
 * socket singleton disconnects it before it returns.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.mcc.plugin.image.media.internal.ui.VideoPlayerActivity;
import com.velrario.uikit.widget.chat.RxAudioPlayer;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.alibaba.fastjson.JSONObject;
import com.jx.library.RxHttpUtils;
import com.lornelor.entity.TransmitMsg;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import org.junit.AfterClass;
import org.kymjs.chat.widget.AudioRecorderButton;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screens, each opened through its intent, with two users on the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Set once in startBackend and read by twoUsers and by the tests, both to push messages and to
     * check server-side state.
     */
    private static BackendServer server;

    /**
     * Runs once before any test, so the server is up before twoUsers or any screen contacts it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    /**
     * Runs once after all tests, so users, groups and enterprises registered in one test stay on
     * the server for the later ones.
     */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Signs in and stores me as the IM user, and the other user in my book. */
    private static String[] twoUsers(String phone, String name, String otherPhone, String otherName) {
        // Only the first account goes through sign-in. The second exists only on the server, so it
        // acts solely through server calls such as sendMessage.
        String me = Backend.signIn(phone, name);
        String other = server.addUser(otherPhone, "secret1", otherName);
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        login.setUserId(me);
        login.setUserName(name);
        UserInfoDBUtils.saveUserLogin(login);
        DbUtils.saveUser(imUser(me, name));
        // The contact row is saved under the first user's id with the same appID, which is how the
        // peer shows up in the address book, the search screens and the forward targets.
        DbUtils.saveUserForAdmin(imUser(other, otherName), me, "001");
        // Index 0 is the signed-in user and index 1 the contact, and every test reads them in that
        // order.
        return new String[]{me, other};
    }

    /**
     * Uses the same appID as the pushed messages and the saved contact, so local rows line up with
     * the ids the server returned.
     */
    private static AldemexIMUserEntity imUser(String id, String name) {
        AldemexIMUserEntity user = new AldemexIMUserEntity();
        user.setUserID(id);
        user.setAppID("001");
        user.setUserName(name);
        return user;
    }

    /**
     * Points the intent's component at the requested screen, keeping its extras, then runs the
     * full create/start/resume cycle through setup(). The screen is therefore visible, and its
     * onCreate work has started, before the caller continues. Intents taken from started() can be
     * passed straight in, because only their class is rewritten, but the passed intent is changed
     * in place.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        return controller.setup().get();
    }

    /**
     * Each call takes one intent off the activity's started queue, so an intent that is checked
     * more than once must be kept in a variable. When nothing was started the result is null, and
     * the caller then fails with a NullPointerException.
     */
    private static Intent started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Sends one content type after another in a fixed order, so indices 0 to 6 of messages are
     * text, image, video, file, voice, location and the provider document. The taps, the recall
     * and the multi-select below all rely on those positions.
     */
    @Test
    public void oneToOneChatSendsReceivesRecallsAndSharesALocation() throws Exception {
        String[] users = twoUsers("13700000001", "陈工", "13700000002", "周工");
        String me = users[0];
        String other = users[1];
        // A person-range conversation: userID is the local user, FUserID is the peer, and the
        // peer's name becomes the screen's title.
        AldemexIMMessageEntity conversation = new AldemexIMMessageEntity();
        conversation.setUserID(me);
        conversation.setFUserID(other);
        conversation.setFUserName("周工");
        conversation.setRangeType("person");
        P2PChatActivity chat = open(P2PChatActivity.class, new Intent().putExtra("mAldemexIMMessageEntity", conversation));
        assertEquals("周工", chat.tvGroupName.getText().toString());

        // text through the keyboard's send button
        chat.mKJChatKeyboard.getEditTextBox().setText("你好");
        chat.mKJChatKeyboard.findViewById(org.kymjs.chat.R.id.toolbox_btn_send).performClick();
        // The test waits on size and on state 1 together. A row can exist before its send
        // completes, so waiting on size alone would check content too early.
        Backend.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getState() == 1);
        assertEquals("你好", chat.messages.get(0).getContent());

        // a photo from the camera: uploaded, then sent
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // -1 is Activity.RESULT_OK. With request code 102, intent_extra_type 1 produces the image
        // message asserted below, and type 2 produces the video at index 2.
        chat.onActivityResult(102, -1, new Intent().putExtra("intent_extra_type", 1)
                .putExtra("intent_extra_image_path", photo.getPath()));
        Backend.await(() -> chat.messages.size() == 2 && chat.messages.get(1).getState() == 1);
        assertEquals("image", chat.messages.get(1).getContentType());
        // a video from the camera, a picked file and a recording from the voice button
        chat.onActivityResult(102, -1, new Intent().putExtra("intent_extra_type", 2)
                .putExtra("intent_extra_video_path", photo.getPath()));
        chat.onActivityResult(P2PChatActivity.REQUEST_FILE, -1, new Intent().setData(Uri.fromFile(photo)));
        // Reads the voice button's finishListener field so the test can call it directly instead
        // of recording audio.
        AudioRecorderButton.AudioFinishRecorderListenter recorder = Backend.field(chat.mKJChatKeyboard.getAudioRecorderButton(), "finishListener");
        // The 3f duration comes back as voiceLength "3", not "3.0", as asserted below.
        recorder.onRecordFinished(3f, photo.getPath());
        // A state of 1 on the last row says nothing about the two before it, so the wait checks
        // indices 2, 3 and 4 one by one.
        Backend.await(() -> chat.messages.size() == 5 && chat.messages.get(4).getState() == 1
                && chat.messages.get(2).getState() == 1 && chat.messages.get(3).getState() == 1);
        assertEquals(Arrays.asList("video", "file", "voice"), Arrays.asList(chat.messages.get(2).getContentType(),
                chat.messages.get(3).getContentType(), chat.messages.get(4).getContentType()));
        assertEquals("3", chat.messages.get(4).getVoiceLength());
        // a place keeps its address and "(lat,lng)"; its map screenshot goes up as the url
        chat.sendLocation(photo.getPath(), "东方明珠", "上海市浦东新区世纪大道1号", "31.2397,121.4998");
        Backend.await(() -> chat.messages.size() == 6 && chat.messages.get(5).getState() == 1);
        assertEquals("上海市浦东新区世纪大道1号 (31.2397,121.4998)", chat.messages.get(5).getContent());
        // Once the message is sent, the local screenshot path has been replaced by an http URL.
        assertTrue(chat.messages.get(5).getVoiceAndVideoUrl().startsWith("http"));

        // taps: a place shows its map, a picture its preview, a video plays, a voice plays and stops
        Backend.row(chat.mRecyclerView, 5).findViewById(R.id.chat_item_map).performClick();
        assertEquals("东方明珠", ((AldemexIMMessageEntity) started(chat).getSerializableExtra("location_mb")).getTitle());
        Backend.row(chat.mRecyclerView, 1).findViewById(R.id.imv_chat).performClick();
        // The preview receives the image's remote URL as the first entry of its photo list.
        assertEquals(chat.messages.get(1).getVoiceAndVideoUrl(), started(chat).getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS).get(0));
        Backend.row(chat.mRecyclerView, 2).findViewById(R.id.chat_item_video).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), started(chat).getComponent().getClassName());
        // Registers the voice URL with Robolectric's media player shadow, with a 3000 ms duration
        // and no preparation delay, so the tap below can start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.messages.get(4).getVoiceAndVideoUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Backend.row(chat.mRecyclerView, 4).findViewById(R.id.voice_widget).performClick();
        // The first tap starts playback, seen as a non-null player. The second tap on the same row
        // stops it, and the player is checked as null straight away, without a wait.
        Backend.await(() -> RxAudioPlayer.getInstance().getMediaPlayer() != null);
        Backend.row(chat.mRecyclerView, 4).findViewById(R.id.voice_widget).performClick();
        assertTrue(RxAudioPlayer.getInstance().getMediaPlayer() == null);
        // a document picked from a provider is copied, then sent
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        chat.onActivityResult(P2PChatActivity.REQUEST_FILE, -1, new Intent().setData(picked));
        Backend.await(() -> chat.messages.size() == 7 && chat.messages.get(6).getState() == 1);

        // what the other side sends: sent while I had no connection, it comes with the offline messages
        // (asked for on connecting); sent live, it comes through the socket only, not again as offline
        Map<String, String> p = new HashMap<>();
        p.put("appID", "001");
        p.put("userID", other);
        p.put("os", "android");
        p.put("rangeType", "person");
        p.put("personID", me);
        p.put("personAppID", "001");
        p.put("messageType", "chat");
        p.put("contentType", "text");
        p.put("messageID", "c1");
        p.put("content", "到了吗");
        // c1 is pushed before the socket connects, so it can only reach the chat through the
        // offline messages fetched on connecting.
        server.sendMessage(p);
        IMMaster.getInstance().connect("127.0.0.1", server.getSocketPort());
        // The test waits until the server counts the local user as online, so c2 goes out live.
        Backend.await(() -> server.isOnline(me));
        p.put("messageID", "c2");
        p.put("content", "收到");
        server.sendMessage(p);
        Map<String, String> ask = new HashMap<>();
        ask.put("userID", me);
        // An explicit offline fetch after c2 was delivered live. The count check below proves this
        // fetch does not add c2 a second time.
        RxHttpUtils.createApi(IMApiService.class).getOfflineMessage(ask).blockingFirst();
        p.put("messageID", "c3");
        p.put("content", "在吗");
        server.sendMessage(p);
        // c3 is the last live push. By the time it shows, c1 from the offline fetch is expected as
        // well.
        Backend.await(() -> contains(chat.messages, "在吗"));
        assertTrue(contains(chat.messages, "到了吗"));
        assertEquals(1, chat.messages.stream().filter(m -> "收到".equals(m.getContent())).count());

        // recall my text: a long press offers it
        chat.onMessageLongClick(null, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_recallmsg).performClick();
        // The recalled message keeps its slot but turns into a "tip" whose content is the recall
        // notice.
        Backend.await(() -> "tip".equals(chat.messages.get(0).getContentType()));
        assertEquals("你撤回了一条消息", chat.messages.get(0).getContent());

        // forward from the chat: a long press (no recall on a received message) turns on multi-select,
        // the ticked messages are forwarded
        int received = chat.messages.size() - 1;
        chat.onMessageLongClick(null, received);
        assertEquals(View.GONE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_recallmsg).getVisibility());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_multiselect).performClick();
        // Forwarding follows tick order, not list order: the received row sits after index 5 in
        // the list, yet it is ticked first and forwarded first.
        Backend.row(chat.mRecyclerView, received).findViewById(R.id.checkbox_select).performClick();
        Backend.row(chat.mRecyclerView, 5).findViewById(R.id.checkbox_select).performClick();
        chat.findViewById(R.id.tv_transmit_messages).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the bound views' click guard is reset on the next frame
        // Unchecked cast: the extra is a serialized list of message entities.
        List<AldemexIMMessageEntity> forwarded = (List<AldemexIMMessageEntity>) started(chat).getSerializableExtra("transmitMessage");
        assertEquals(Arrays.asList("在吗", "location"), Arrays.asList(forwarded.get(0).getContent(), forwarded.get(1).getContentType()));

        // the title bar's menu
        chat.onRightClick(chat.mTitleBar);
        assertTrue(chat.popupMenu.isShowing());

        // the more-panel's location entry opens the share screen
        chat.onMoreSelected(3);
        assertEquals(ShareLocationActivity.class.getName(), started(chat).getComponent().getClassName());
        // Drops the socket opened above, so later tests do not inherit this connection through the
        // IMMaster singleton.
        IMMaster.getInstance().disconnect2();
    }

    /**
     * A linear scan with exact matching. Content is the receiver of equals, so a message whose
     * content is null simply does not match, while a null argument would throw.
     */
    private static boolean contains(List<AldemexIMMessageEntity> messages, String content) {
        for (AldemexIMMessageEntity message : messages) {
            if (content.equals(message.getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a three-member group owned by the local user, then goes through details, members,
     * managers, mentions, history search, announcement and limits, and ends by dissolving the
     * group. The steps depend on their order: after the kick only the peer is left to make a
     * manager or to mention.
     */
    @Test
    public void groupDetailsMembersManagersLimitsAndMentions() throws Exception {
        String[] users = twoUsers("13700000011", "吴工", "13700000012", "郑工");
        String me = users[0];
        String other = users[1];
        String third = server.addUser("13700000013", "secret1", "孙工");
        String group = server.createGroup(me, "施工群", other, third);

        GDetailsActivity details = open(GDetailsActivity.class, new Intent().putExtra("groupId", group));
        Backend.await(() -> "施工群".equals(details.tvGroupName.getText().toString()));
        // The count reads 3: the creator plus the two members passed to createGroup.
        assertEquals("3", details.tvGroupMembercount.getText().toString());
        details.findViewById(R.id.groupdetail_qrcode).performClick();
        // The QR dialog is created on click and its image is set later, so the wait covers both
        // the field and the drawable.
        Backend.await(() -> details.qrCode != null && ((android.widget.ImageView) details.qrCode.findViewById(R.id.imv_group_qrcode)).getDrawable() != null);
        assertTrue(details.qrCode.isShowing());
        details.findViewById(R.id.tv_group_membercount).performClick();
        assertEquals(GMembersActivity.class.getName(), started(details).getComponent().getClassName());

        // kick the third member out
        GMembersActivity members = open(GMembersActivity.class, new Intent().putExtra("groupId", group));
        Backend.await(() -> members.memberAdapter.getData().size() == 3);
        // kick is called directly, and the check reads the server's group JSON until the third id
        // is gone from its members string.
        members.kick(third);
        Backend.await(() -> !server.group(group).getString("members").contains(third));

        // the manager list's title bar opens the add screen; back from it, the list shows the new manager
        ActivityController<GManagerSetActivity> managing = Robolectric.buildActivity(GManagerSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GManagerSetActivity.class).putExtra("groupId", group)).setup();
        GManagerSetActivity managers = managing.get();
        managers.mTitleBar.getRightView().performClick();
        GAddManagerActivity add = open(GAddManagerActivity.class, started(managers));
        // One candidate: the third member was kicked and the owner is not listed, which leaves
        // only the peer (see the id check below).
        Backend.await(() -> add.rows.getData().size() == 1);
        add.rows.getOnItemClickListener().onItemClick(add.rows, null, 0);
        add.findViewById(R.id.btn_submit).performClick();
        // The promotion has landed once the server's members JSON contains an admin role entry.
        Backend.await(() -> server.group(group).getString("members").contains("\"role\":\"admin\""));
        // Going back to the screen through the lifecycle makes it reload its list, which the wait
        // below expects.
        managing.pause().stop().restart().resume();
        Backend.await(() -> managers.rows.getData().size() == 1);
        assertEquals(other, managers.rows.getData().get(0).id);

        // "@": the member list answers the chat input
        AldemexIMMessageEntity conversation = new AldemexIMMessageEntity();
        conversation.setUserID(me);
        conversation.setGroupID(group);
        conversation.setGroupName("施工群");
        conversation.setRangeType("group");
        P2PChatActivity chat = open(P2PChatActivity.class, new Intent().putExtra("mAldemexIMMessageEntity", conversation));
        // Typing "@" in the group chat input starts the member picker, which is the next intent
        // started.
        chat.mKJChatKeyboard.getEditTextBox().append("@");
        Intent atIntent = started(chat);
        assertEquals(AtGroupMemberActivity.class.getName(), atIntent.getComponent().getClassName());
        AtGroupMemberActivity at = open(AtGroupMemberActivity.class, atIntent);
        // One member is offered: the local user is not listed and the third member was kicked.
        Backend.await(() -> at.memberAdapter.getData().size() == 1);
        at.pick(0);
        // The pick writes "@", the member's name and a trailing space back into the chat input.
        assertEquals("@郑工 ", chat.mKJChatKeyboard.getEditTextBox().getText().toString());
        chat.mKJChatKeyboard.findViewById(org.kymjs.chat.R.id.toolbox_btn_send).performClick();
        Backend.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getState() == 1);
        // A text with a mention is sent with messageType groupChatAt.
        assertEquals("groupChatAt", chat.messages.get(0).getMessageType());

        // history search tells its tabs what to look for
        List<Object> searched = Backend.events("GROUPHISTORY_SEARCH");
        GChatHistorySearchActivity history = open(GChatHistorySearchActivity.class, new Intent().putExtra("pValue", group));
        history.etSearchview.setText("郑");
        assertTrue(searched.contains("郑"));

        // an announcement is published into the group chat
        GAnnouncementActivity notice = open(GAnnouncementActivity.class, new Intent().putExtra("groupId", group));
        notice.etGchatNoticetitle.setText("安全例会");
        notice.etGchatNoticecontent.setText("周一上午九点");
        notice.findViewById(R.id.btn_gchat_send).performClick();
        // The published field is filled when the announcement message is created, and the test
        // treats state 1 as sent.
        Backend.await(() -> notice.published != null && notice.published.getState() == 1);
        assertEquals(group, notice.published.getGroupID());

        // limits: only managers may rename; then the owner dissolves the group
        GManagerLimitsActivity limits = open(GManagerLimitsActivity.class, new Intent().putExtra("groupId", group));
        // Toggling the switch is sent to the server at once, setting the group's isAdminModGName
        // flag to "1".
        limits.switchOnlyManagerModifyName.performClick();
        Backend.await(() -> "1".equals(server.group(group).getString("isAdminModGName")));
        // This button dissolves the group, after which server.group returns null.
        limits.findViewById(R.id.btn_gchat_savedraft).performClick();
        Backend.await(() -> server.group(group) == null);
    }

    /**
     * Puts both users into one enterprise, picks the peer in the address book, and carries that
     * pick into the group-creation screen. It then creates a plain group and a business group and
     * checks both search screens; the order matters, because the book's selection is what
     * CreateGChatActivity shows.
     */
    @Test
    public void addressBookPicksPeopleForANewGroupAndSearches() throws Exception {
        String[] users = twoUsers("13700000021", "李工", "13700000022", "赵工");
        String enterprise = server.addEnterprise("建设集团");
        server.joinEnterprise(users[0], enterprise);
        server.joinEnterprise(users[1], enterprise);
        AddressBookActivity book = open(AddressBookActivity.class, new Intent());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) book.viewPager.getAdapter();
        assertEquals(4, tabs.getCount());
        // each tab posts the person ticked in it: a recent contact ticked; in 组织's staff list (its first
        // sub-tab, the tree the second) a colleague ticked and cleared
        RecyclerView recent = Backend.field(tabs.getItem(0), "recyviewContacts");
        Backend.await(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        Backend.row(recent, 0).findViewById(R.id.checkbox_select).performClick();
        book.viewPager.setCurrentItem(1);
        FragmentPagerAdapter organization = (FragmentPagerAdapter) ((android.support.v4.view.ViewPager) Backend.field(tabs.getItem(1), "viewPager")).getAdapter();
        assertTrue(organization.getItem(1) instanceof com.aldemex.weexframe.ui.fragment.addressBook.OrgStructureFragment);
        RecyclerView staff = Backend.field(organization.getItem(0), "mRecyvJxhelper");
        Backend.await(() -> staff.getAdapter().getItemCount() == 1);
        // Row 0 of the staff list holds a nested sublist, and the checkbox on that sublist's row 1
        // is ticked and then cleared.
        View colleague = Backend.row(Backend.row(staff, 0).findViewById(R.id.sublist_recyclerview), 1).findViewById(R.id.checkbox_select);
        colleague.performClick();
        // Picks from different tabs add up in the activity's selected list: the recent contact
        // plus the staff pick make two.
        assertEquals(2, book.selected.size());
        colleague.performClick();
        // Clearing removes only the staff pick, so the recent contact's entry stays at index 0.
        assertEquals(users[1], ((InviteFriendBean) book.selected.get(0)).getUserID());
        assertEquals(1, book.selected.size());
        book.findViewById(R.id.btn_confirm).performClick();

        // the group screen (reached by its route, as the IM screen's menu does) shows who was picked
        com.aldemex.weexframe.arouter.ARouterHelper.navigate("/groupchat/CreateGChatActivity");
        // The route starts from the application context, so the intent is read from the
        // application's shadow rather than from an activity.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateGChatActivity.class.getName(), routed.getComponent().getClassName());
        CreateGChatActivity create = open(CreateGChatActivity.class, routed);
        // The screen shows the single person confirmed in the book.
        assertEquals(1, create.memberAdapter.getData().size());
        create.etGchatGroupname.setText("新群");
        // With a member and a name, create is enabled; compare the fresh business screen below,
        // which has neither and starts disabled.
        assertTrue(create.btnCreate.isEnabled());
        // created on the server, the group reaches this user through the socket
        IMMaster.getInstance().connect("127.0.0.1", server.getSocketPort());
        Backend.await(() -> server.isOnline(users[0]));
        create.btnCreate.performClick();
        Backend.await(() -> !DbUtils.searchGroups("新群").isEmpty());
        // The stored group lists two members, one more than was picked.
        assertEquals(2, DbUtils.searchGroups("新群").get(0).getMembers().size());

        // a business group takes the people of a position ticked in a project's stage
        String project = server.addOffice(server.user(users[0]).getString("entrpriseofficeId"), "一号项目", "30");
        server.addPosition(server.addOffice(project, "一期", "60"), "项目经理", users[1]);
        CreateGChatActivity business = open(CreateGChatActivity.class, new Intent());
        assertFalse(business.btnCreate.isEnabled());
        business.rbtnTypeBusiness.setChecked(true);
        business.findViewById(R.id.layout_2add).performClick();
        BusinessGAddActivity jobs = open(BusinessGAddActivity.class, started(business));
        // Each row click opens one more level and adds one row; the third row (index 2) is the one
        // ticked.
        Backend.await(() -> jobs.items.size() == 1);
        jobs.onRowClick(0);
        Backend.await(() -> jobs.items.size() == 2);
        jobs.onRowClick(1);
        Backend.await(() -> jobs.items.size() == 3);
        Backend.row(jobs.recyviewContacts, 2).findViewById(R.id.checkbox_select).performClick();
        jobs.btnConfirm.performClick();
        business.etGchatGroupname.setText("业务群");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the bound buttons take one click per frame
        business.btnCreate.performClick();
        Backend.await(() -> !DbUtils.searchGroups("业务群").isEmpty());
        // Drops the socket before the search checks, which do not need it.
        IMMaster.getInstance().disconnect2();

        // search the book (the own enterprise's) on the server by name, or by phone a colleague never
        // chatted with; a namesake of another company is not listed
        String never = server.addUser("13700000023", "secret1", "孔工");
        server.joinEnterprise(never, enterprise);
        server.joinEnterprise(server.addUser("13700000024", "secret1", "赵外"), server.addEnterprise("别家公司"));
        // Tapping the search field starts a separate search screen rather than filtering in place.
        book.findViewById(R.id.et_searchview).performClick();
        AddressBookSearchActivity search = open(AddressBookSearchActivity.class, started(book));
        search.etSearchview.setText("赵");
        Backend.await(() -> search.resultAdapter.getData().size() == 1);
        assertEquals(users[1], search.resultAdapter.getData().get(0).getUserId());
        search.etSearchview.setText("13700000023");
        Backend.await(() -> search.resultAdapter.getData().size() == 1 && never.equals(search.resultAdapter.getData().get(0).getUserId()));

        // the IM screen's search: people, groups and messages; a row opens its chat
        SearchUserChatGroupActivity chats = open(SearchUserChatGroupActivity.class, new Intent().putExtra("searchType", 69905));
        chats.etKeyword.setText("赵");
        // The count is checked without a wait, so this search finishes synchronously on text
        // change.
        assertEquals(1, chats.results.getData().size());
        chats.results.getOnItemClickListener().onItemClick(chats.results, null, 0);
        Intent chat = started(chats);
        // The row opens a chat whose conversation entity has the peer as FUserID.
        assertEquals(users[1], ((AldemexIMMessageEntity) chat.getSerializableExtra("mAldemexIMMessageEntity")).getFUserID());
    }

    /**
     * Forwards from a Weex page, runs the collection screen, shows one location and shares
     * another. The collection's select-all result is reused as the forward to a group.
     */
    @Test
    public void forwardFromAWeexPageCollectionAndLocations() throws Exception {
        String[] users = twoUsers("13700000031", "钱工", "13700000032", "冯工");

        // a Weex page forwards its content to a contact
        WeexPage page = WeexPage.open();
        JSONObject content = new JSONObject();
        content.put("type", "text");
        content.put("value", "周报已上传");
        // Calls the native transmitMsg module's wx2NativeTransmit with the JSON text. The intent
        // it starts carries a TransmitMsg under transmitContentOnly.
        page.call("transmitMsg", "wx2NativeTransmit", content.toJSONString(), new WeexPage.Reply());
        Intent forward = started(page.activity);
        assertEquals("周报已上传", ((TransmitMsg) forward.getSerializableExtra("transmitContentOnly")).getValue());
        TransmitMsgActivity transmit = open(TransmitMsgActivity.class, forward);
        // One target: the only contact saved by twoUsers.
        assertEquals(1, transmit.targets.getData().size());
        transmit.targets.getOnItemClickListener().onItemClick(transmit.targets, null, 0);
        transmit.findViewById(R.id.btn_submit).performClick();
        // Finishing marks the send as done; the content sent is not checked here.
        Backend.await(() -> transmit.isFinishing());

        // a Weex page opens the chat with a user, through the chat's route
        JSONObject user = new JSONObject();
        user.put("userId", users[1]);
        user.put("userName", "冯工");
        page.call("transmitMsg", "wx2Chat", user.toJSONString(), new WeexPage.Reply());
        // The chat is reached through a route, so the intent is read from the application's
        // shadow, not from the page's activity.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(users[1], ((AldemexIMMessageEntity) chat.getSerializableExtra("mAldemexIMMessageEntity")).getFUserID());

        // the collection: list, search, forward, delete
        for (String id : new String[]{"图纸会审纪要", "图纸变更单"}) {
            AldemexIMMessageEntity kept = new AldemexIMMessageEntity();
            kept.setUserID(users[0]);
            kept.setAppID("001");
            kept.setMessageID(id);
            kept.setContentType("text");
            kept.setContent(id);
            kept.setIsCollected("true");
            DbUtils.saveMessage(kept, true);
        }
        CollectionActivity collection = open(CollectionActivity.class, new Intent());
        assertEquals(2, collection.items.size());
        collection.etSearchview.setText("不存在");
        assertEquals(0, collection.items.size());
        // Restores both rows before multi-select, so select-all below covers both of them.
        collection.etSearchview.setText("图纸");
        // the title bar's right action turns multi-select on; checkbox_select ticks all
        collection.titleBar.getRightView().performClick();
        assertEquals(View.VISIBLE, collection.mConstraintLayout.getVisibility());
        assertEquals(View.VISIBLE, Backend.row(collection.recyCollection, 1).findViewById(R.id.checkbox_select).getVisibility());
        // Select-all ticks both rows, so the forward carries two messages.
        collection.checkboxSelectAll.performClick();
        collection.tvCollectTransmit.performClick();
        Intent forwardKept = started(collection);
        assertEquals(2, ((List<?>) forwardKept.getSerializableExtra("transmitMessage")).size());

        // ... on to a group
        String group = server.createGroup(users[0], "周报群", users[1]);
        // The group is created on the server and also inserted into the local group table; the
        // picker below lists exactly this one group.
        AldemexGroupEntity stored = new AldemexGroupEntity();
        stored.setGroupID(group);
        stored.setGroupName("周报群");
        DbUtils.getGroupDao().insertOrReplace(stored);
        TransmitMsgActivity picker = open(TransmitMsgActivity.class, forwardKept);
        picker.findViewById(R.id.layout_transmit_2group).performClick();
        Transmit2GroupActivity toGroup = open(Transmit2GroupActivity.class, started(picker));
        assertEquals(1, toGroup.targets.getData().size());
        toGroup.targets.getOnItemClickListener().onItemClick(toGroup.targets, null, 0);
        // Counts the peer's unacknowledged messages on the server before sending, so the check
        // after it measures only this forward: one message per forwarded item, two in all.
        int queued = server.unacknowledged(users[1]).size();
        toGroup.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> toGroup.isFinishing());
        assertEquals(queued + 2, server.unacknowledged(users[1]).size());
        // Delete removes every ticked row and leaves the list empty. The second title-bar click
        // then turns multi-select off and hides the bottom bar.
        collection.tvCollectDelete.performClick();
        assertEquals(0, collection.items.size());
        collection.titleBar.getRightView().performClick();
        assertEquals(View.GONE, collection.mConstraintLayout.getVisibility());
        // a kept voice plays on a tap
        AldemexIMMessageEntity voice = new AldemexIMMessageEntity();
        voice.setUserID(users[0]);
        voice.setAppID("001");
        voice.setMessageID("语音");
        voice.setContentType("voice");
        voice.setVoiceAndVideoUrl("http://127.0.0.1/files/voice.amr");
        voice.setIsCollected("true");
        DbUtils.saveMessage(voice, true);
        // ... and a kept file shows as text; a tap outside multi-select ticks nothing
        AldemexIMMessageEntity file = new AldemexIMMessageEntity();
        file.setUserID(users[0]);
        file.setAppID("001");
        file.setMessageID("文件");
        file.setContentType("file");
        file.setContent("施工图.pdf");
        file.setIsCollected("true");
        DbUtils.saveMessage(file, true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getVoiceAndVideoUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        CollectionActivity voices = open(CollectionActivity.class, new Intent());
        // Row 0 is the voice and row 1 the file, in the order they were saved.
        View fileRow = Backend.row(voices.recyCollection, 1);
        assertEquals("施工图.pdf", ((TextView) fileRow.findViewById(R.id.tv_collect_content)).getText().toString());
        // Outside multi-select a row tap ticks nothing, so checked stays empty.
        fileRow.performClick();
        assertTrue(voices.checked.isEmpty());
        Backend.row(voices.recyCollection, 0).performClick();
        Backend.await(() -> RxAudioPlayer.getInstance().getMediaPlayer() != null);
        // Stops playback, so the player singleton does not stay active during the map checks.
        RxAudioPlayer.getInstance().stop();

        // show a location message
        AldemexIMMessageEntity place = new AldemexIMMessageEntity();
        // The map screen reads its point from the parenthesized "lat,lng" pair in content, the
        // same format the chat builds when it sends a location, and the latitude becomes the
        // camera target.
        place.setTitle("故宫博物院");
        place.setContent("北京市东城区景山前街4号 (39.9163,116.3972)");
        ShowPointMapActivity map = open(ShowPointMapActivity.class, new Intent().putExtra("location_mb", place));
        // A 1e-6 tolerance for the double comparison.
        assertEquals(39.9163, map.mapView.getMap().getCameraPosition().target.latitude, 1e-6);

        // share my location from a Shanghai fix: the places around it are listed, my own position is shared
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2401);
        fix.setLongitude(121.4991);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Taken before the screen opens, so each share's payload is captured in order.
        List<Object> shared = Backend.events(ShareLocationActivity.SHARE_LOCATION_TAG);
        ShareLocationActivity share = open(ShareLocationActivity.class, new Intent());
        Backend.await(() -> !share.addresses.isEmpty());
        assertEquals(1, share.addresses.size());
        assertEquals("东方明珠", share.addresses.get(0).title);
        share.mTitleBar.getRightView().performClick();
        // The payload is a String array whose index 0 is the screenshot path, 1 the title and 3
        // the "lat,lng" text, matching the argument order of sendLocation.
        String[] sent = (String[]) shared.get(0);
        assertTrue(new File(sent[0]).exists());
        // The device fix itself is shared, not the coordinates of the nearby place that was
        // listed.
        assertEquals("31.2401,121.4991", sent[3]);

        // ... or the place its search picks, the map moving there
        ShareLocationActivity again = open(ShareLocationActivity.class, new Intent());
        Backend.await(() -> !again.addresses.isEmpty());
        again.findViewById(R.id.chat_tv_search_address).performClick();
        SearchAddressActivity search = open(SearchAddressActivity.class, started(again));
        search.search("故宫");
        Backend.await(() -> search.addresses.size() == 1);
        // Picking returns to the share screen and moves its map camera to the chosen place.
        search.pick(0);
        assertEquals(39.9163, again.mapView.getMap().getCameraPosition().target.latitude, 1e-6);
        again.mTitleBar.getRightView().performClick();
        // The second event carries the searched place's title and coordinates instead of the GPS
        // fix.
        assertEquals(Arrays.asList("故宫博物院", "39.9163,116.3972"), Arrays.asList(((String[]) shared.get(1))[1], ((String[]) shared.get(1))[3]));
    }
}
