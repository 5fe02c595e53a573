/*
 * Robolectric tests that start the official-account screens (followed list, search, account
 * details, account chat and the helper inbox) against a stub back end that is started once for the
 * whole class. Each test signs a new phone number in, seeds accounts and subscriptions on the
 * server or conversations in the local database, builds an activity and then waits with
 * Backend.await until its asynchronous loads fill the activity's public fields. Nothing between
 * tests resets the server, so each test uses its own phone number and its own account names.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.ui.adapter.chat.MessagePoolAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.aldemex.weexframe.Backend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Official accounts and the helper inbox, each screen started by its intent against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountsTest {

    /**
     * Set by startBackend before any test runs. The tests use it to create accounts, users,
     * subscriptions and menus that the screens then load over the network.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Signs in on the back end and also stores a local user row with the returned id, app id "001"
     * and the name, so screens that read the current user from the database find one. The returned
     * id is the "me" that the tests pass to subscribe and conversation.
     */
    private static String signIn(String phone, String name) {
        String me = Backend.signIn(phone, name);
        AldemexIMUserEntity self = new AldemexIMUserEntity();
        self.setUserID(me);
        self.setAppID("001");
        self.setUserName(name);
        DbUtils.saveUser(self);
        return me;
    }

    /**
     * Keeps the adapter's order, so indexOf on the result is also the row position the click
     * listeners expect.
     */
    private static List<String> names(List<ObserverInfoEntity> accounts) {
        List<String> names = new ArrayList<>();
        for (ObserverInfoEntity account : accounts) {
            names.add(account.getSubscriptionName());
        }
        return names;
    }

    @Test
    public void followedAccountsListedAndSubscribed() throws Exception {
        String me = signIn("13800001101", "赵工");
        String followed = server.addSubscription("安全巡检", null);
        String served = server.addSubscription("项目客服", null);
        // This account is left unsubscribed, so later it can appear only among the search screen's
        // recommendations.
        server.addSubscription("质量巡检", null);
        // Role 3 and role 2 both count as followed, but only the role-2 (helper) subscription is
        // expected in usable; that is why the test waits for sizes 2 and 1.
        server.subscribe(followed, me, 3);
        server.subscribe(served, me, 2);
        ObserveredAccountsActivity activity = Robolectric.buildActivity(ObserveredAccountsActivity.class).setup().get();
        // Both lists fill asynchronously from the back end, so the test waits on their sizes
        // before asserting.
        Backend.await(() -> activity.followed.size() == 2 && activity.usable.size() == 1);
        assertTrue(names(activity.followed).containsAll(java.util.Arrays.asList("安全巡检", "项目客服")));
        assertEquals("项目客服", activity.usable.get(0).getSubscriptionName());

        // a row of the served accounts opens its helper inbox
        View row = new View(activity);
        // The listener is called directly with a plain view at position 0, which is the only
        // usable row (served). The screen is expected to start the helper inbox with the account
        // id under "WechatID".
        activity.usableAdapter.getOnItemChildClickListener().onItemChildClick(activity.usableAdapter, row, 0);
        Intent inbox = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(JXHelperTabActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals(served, inbox.getStringExtra("WechatID"));

        // subscribing elsewhere (the search screen) reloads the list
        ObserversSearchActivity search = Robolectric.buildActivity(ObserversSearchActivity.class).setup().get();
        Backend.await(() -> names(search.recommended).contains("质量巡检"));
        View subscribe = new View(search);
        // The view gets the subscribe button's id so that the listener takes the subscribe branch.
        // The position is looked up by name because the test does not fix the order of the
        // recommendations.
        subscribe.setId(R.id.tv_action_subscribe);
        search.recommendAdapter.getOnItemChildClickListener().onItemChildClick(search.recommendAdapter, subscribe,
                names(search.recommended).indexOf("质量巡检"));
        // The first activity is still alive. Its followed list gaining the new account shows that
        // subscribing on the search screen made it reload.
        Backend.await(() -> names(activity.followed).contains("质量巡检"));
    }

    @Test
    public void searchAccountsAndSevenDayList() throws Exception {
        signIn("13800001102", "钱工");
        server.addSubscription("进度播报", null);
        server.addSubscription("材料通知", null);
        ObserversSearchActivity activity = Robolectric.buildActivity(ObserversSearchActivity.class).setup().get();
        // Both accounts are unsubscribed for this user, so both are expected among the
        // recommendations before any search text is entered.
        Backend.await(() -> names(activity.recommended).contains("进度播报") && names(activity.recommended).contains("材料通知"));

        activity.etSearchview.setText("材料");
        RecyclerView results = activity.findViewById(R.id.recyview_jxhelper);
        @SuppressWarnings("unchecked")
        List<ObserverInfoEntity> found = ((BaseQuickAdapter<ObserverInfoEntity, ?>) results.getAdapter()).getData();
        Backend.await(() -> !found.isEmpty());
        // Only one of the two seeded names contains "材料". Its subscribe button shows because this
        // user has not subscribed to it, and the recommendation block is hidden while a search is
        // active.
        assertEquals(names(found).toString(), "[材料通知]");
        assertEquals(View.VISIBLE, Backend.row(results, 0).findViewById(R.id.tv_action_subscribe).getVisibility());
        assertEquals(View.GONE, activity.layoutRecommend.getVisibility());

        activity.etSearchview.setText("");
        // No wait here: clearing the text is expected to empty the results and show the
        // recommendations again in the same call.
        assertTrue(found.isEmpty());
        assertEquals(View.VISIBLE, activity.layoutRecommend.getVisibility());
    }

    @Test
    public void accountDetailsPushSwitchAndUnsubscribe() throws Exception {
        String me = signIn("13800001103", "孙工");
        String account = server.addSubscription("劳务公告", null);
        server.subscribe(account, me, 3);
        // The details screen takes the account id under the "mSubscribleInfo" key.
        Intent intent = new Intent().putExtra("mSubscribleInfo", account);
        ObserverDetailsActivity activity = Robolectric.buildActivity(ObserverDetailsActivity.class, intent).setup().get();
        Backend.await(() -> "劳务公告".contentEquals(activity.tvSubscribeName.getText()));
        assertTrue(activity.switchBtn.isChecked());

        // Unchecking sends the push setting to the back end, and the toast confirms it. A fresh
        // screen that still shows it unchecked proves the state came back from the server and was
        // not just left in the old view.
        activity.switchBtn.setChecked(false);
        Backend.await(() -> "已关闭推送".equals(ShadowToast.getTextOfLatestToast()));
        // the reopened screen shows the saved state
        ObserverDetailsActivity reopened = Robolectric.buildActivity(ObserverDetailsActivity.class, intent).setup().get();
        Backend.await(() -> "劳务公告".contentEquals(reopened.tvSubscribeName.getText()));
        assertFalse(reopened.switchBtn.isChecked());

        // The collector is created before the click so that the unsubscribe's
        // REFRESH_OBSERVER_LIST post is caught. Exactly one post is expected once the screen
        // finishes.
        List<Object> refreshed = Backend.events("REFRESH_OBSERVER_LIST");
        activity.btnCancelSubscribe.performClick();
        Backend.await(activity::isFinishing);
        assertEquals(1, refreshed.size());
    }

    /** A conversation of the account with a follower, as the helper (role 2) keeps it. */
    private static AldemexIMMessageEntity conversation(String me, String follower, String account, String content) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(me);
        message.setAppID("001");
        message.setFUserID(follower);
        message.setFAppID("001");
        message.setFUserName("关注者" + content);
        message.setWechatID(account);
        message.setWechatType("manual");
        // "N" marks the conversation as unclaimed, which puts it in the helper's pool. The inbox
        // test sets "Y" on one conversation to move it to the replied tab.
        message.setIsClaim("N");
        message.setRangeType("wechat");
        message.setMessageType("chat");
        message.setContentType("text");
        message.setContent(content);
        // The content is also used as the message id, so the callers pass a different content for
        // each message in a test.
        message.setMessageID(content);
        message.setIsSend(0);
        // The inbox test overrides this timestamp to give its three rows distinct times.
        message.setTimestamp(System.currentTimeMillis());
        return message;
    }

    @Test
    public void chatWithAnAccount() throws Exception {
        String me = signIn("13800001104", "李工");
        String follower = server.addUser("13800001105", "secret1", "周工");
        String account = server.addSubscription("客服中心", null);
        // Me is the helper (role 2) and the follower is a plain subscriber (role 3), so the chat
        // is the helper's side of the follower's conversation.
        server.subscribe(account, me, 2);
        server.subscribe(account, follower, 3);
        // The account has one menu "服务" with one sub-menu "报修". The menu test below clicks its way
        // through both levels.
        server.addSubscriptionMenu(account, "服务", "报修");
        AldemexIMMessageEntity entity = conversation(me, follower, account, "你好");
        // Opening the chat as from MessagePoolFragment leaves the conversation unclaimed, which is
        // why the claim bar (layoutQa) is visible.
        Intent intent = new Intent().putExtra("mAldemexIMMessageEntity", entity).putExtra("WHERERUFROM", "MessagePoolFragment");
        ObserverChatActivity activity = Robolectric.buildActivity(ObserverChatActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.layoutQa.getVisibility());
        // the account's name line is the title bar's only title; a tap on the name opens its details
        assertEquals("", activity.mTitleBar.getTitleView().getText().toString());
        assertTrue(activity.tvGroupName.getGlobalVisibleRect(new android.graphics.Rect()));
        activity.tvGroupName.performClick();
        Intent[] details = {null};
        // The one-element array lets the lambda keep the intent. Each getNextStartedActivity call
        // takes an intent off the queue, so the wait skips any started intents that have no
        // component.
        Backend.await(() -> (details[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && details[0].getComponent() != null);
        assertEquals(account, details[0].getStringExtra("mSubscribleInfo"));

        // menus: a menu opens its sub-menus, a sub-menu sends its information
        Backend.await(() -> activity.menuItems.size() == 1);
        activity.onMenuItemClick(activity.menuItems.get(0));
        // The first call opens the menu's sub-menus in menuItems, so the same index now points at
        // "报修". Picking it sends it as a message, and the test waits for state 1 on that message.
        activity.onMenuItemClick(activity.menuItems.get(0));
        Backend.await(() -> activity.messages.size() == 1 && activity.messages.get(0).getState() == 1);
        assertEquals("报修", activity.messages.get(0).getContent());

        // send, then recall the own message once the chat is read back from the database
        activity.sendText("请稍候");
        Backend.await(() -> activity.messages.size() == 2 && activity.messages.get(1).getState() == 1);
        // Clearing the DAO session drops its cached entities, so the restarted screen reads the
        // messages back from the database.
        JXApplication.getDaoSession().clear();
        ObserverChatActivity restarted = Robolectric.buildActivity(ObserverChatActivity.class, intent).setup().get();
        assertEquals(1, restarted.messages.get(1).getState());
        // Position 1 is the helper's own sent message. Long-clicking it recalls the message, and
        // the list shrinks back to the menu pick.
        restarted.onMessageLongClick(null, 1);
        Backend.await(() -> restarted.messages.size() == 1);

        // claim the conversation, then hand a received message to manual service
        restarted.tvClaimQA.performClick();
        Backend.await(() -> restarted.layoutQa.getVisibility() == View.GONE);
        restarted.messages.add(entity);
        restarted.onMessageLongClick(null, 1);
        Backend.await(() -> "已转人工".equals(ShadowToast.getTextOfLatestToast()));

        // a replied conversation shows this follower's messages only, and closes
        DbUtils.saveMessage(conversation(me, "F9", account, "另一位"), false);
        DbUtils.saveMessage(conversation(me, follower, account, "在吗"), false);
        Intent replied = new Intent().putExtra("mAldemexIMMessageEntity", entity).putExtra("WHERERUFROM", "ReplyFragment");
        // Opened as from ReplyFragment, the conversation is already claimed, so the claim bar
        // stays hidden.
        ObserverChatActivity closing = Robolectric.buildActivity(ObserverChatActivity.class, replied).setup().get();
        assertEquals(View.GONE, closing.layoutQa.getVisibility());
        // the sent menu pick is kept there, the recalled message is not
        List<String> shownContents = new ArrayList<>();
        for (AldemexIMMessageEntity shown : closing.messages) {
            assertEquals(follower, shown.getFUserID());
            shownContents.add(shown.getContent());
        }
        assertTrue(shownContents.contains("报修"));
        assertFalse(shownContents.contains("请稍候"));
        // The title bar's right action closes the conversation, and the screen is expected to
        // finish.
        closing.onRightClick(null);
        Backend.await(closing::isFinishing);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * if none matches. The inbox test uses it to find the swipe-menu buttons by their labels.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    @Test
    public void helperInboxPoolAndRepliedTabs() throws Exception {
        String me = signIn("13800001106", "吴工");
        String account = server.addSubscription("物业服务", null);
        for (String content : new String[]{"一", "二", "三"}) {
            AldemexIMMessageEntity message = conversation(me, "F" + content, account, content);
            // The hash of a one-character string is its char code (for "一", 19968), so the three
            // timestamps differ by these offsets.
            message.setTimestamp(System.currentTimeMillis() + content.hashCode());
            // The claimed conversation goes to the replied tab, which leaves two rows in the pool.
            if (content.equals("三")) {
                message.setIsClaim("Y");
            }
            DbUtils.saveObConversation(me, message.getFUserID(), message);
        }
        Intent intent = new Intent().putExtra("WechatID", account);
        ActivityController<JXHelperTabActivity> controller = Robolectric.buildActivity(JXHelperTabActivity.class, intent).setup();
        JXHelperTabActivity activity = controller.get();
        // Index 1 is the replied tab's title, and the test later switches to it with
        // setCurrentItem(1).
        assertEquals("已回复", activity.minOrderArr[1]);

        RecyclerView pool = activity.findViewById(R.id.ryview_msg);
        // SwipeMenuRecyclerView wraps the adapter, so getOriginAdapter is needed to reach the
        // MessagePoolAdapter and its data.
        MessagePoolAdapter adapter = (MessagePoolAdapter) ((SwipeMenuRecyclerView) pool).getOriginAdapter();
        Backend.await(() -> adapter.getData().size() == 2);
        // The row's content is read before pinning because the test does not fix the pool's order.
        String second = adapter.getData().get(1).getContent();

        // pin the second row, then delete the first
        findText(row(pool, 1), "置顶").performClick();
        // Pinning is expected to move the row to the top at once, without a wait. The following
        // delete of row 0 therefore removes the pinned conversation, which leaves the other one
        // both on screen and as the only unclaimed manual row in the database.
        assertEquals(second, adapter.getData().get(0).getContent());
        findText(row(pool, 0), "删除").performClick();
        assertEquals(1, adapter.getData().size());
        assertFalse(second.equals(adapter.getData().get(0).getContent()));
        assertEquals(1, DbUtils.listWechatMessages(me, "manual", account, "N").size());

        // open the remaining conversation
        row(pool, 0).findViewById(R.id.rl_container).performClick();
        Intent[] opened = {null};
        // The pool starts the chat from the application context, so the started intent is read
        // from the application's shadow.
        Backend.await(() -> (opened[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(ObserverChatActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("MessagePoolFragment", opened[0].getStringExtra("WHERERUFROM"));

        // the replied tab shows the claimed conversation
        activity.mViewPager.setCurrentItem(1);
        // Running the main looper lets the pager attach the replied tab's fragment. The fragment
        // is still searched for again on every poll because its view may be created later.
        ShadowLooper.idleMainLooper();
        RecyclerView[] lists = {null};
        Backend.await(() -> {
            lists[0] = findReplied(activity);
            return lists[0] != null && lists[0].getAdapter() != null && lists[0].getAdapter().getItemCount() == 1;
        });
        findText(row(lists[0], 0), "删除").performClick();
        // Deleting in the replied tab also removes the claimed conversation from the database.
        assertTrue(DbUtils.listWechatMessages(me, "manual", account, "Y").isEmpty());
    }

    /**
     * Returns the list of the first ReplyFragment that already has a view, or null when there is
     * none yet.
     */
    private static RecyclerView findReplied(JXHelperTabActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.aldemex.weexframe.ui.fragment.official.ReplyFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.ryview_msg);
            }
        }
        return null;
    }
}
