/*
 * Opens the native main screen the way a Weex page does, through navigator.loadRootPage, and
 * drives its tabs against the local back end under Robolectric. The helpers reach private views by
 * field name and read list rows through Backend.row. They run the main looper so that clicks and
 * posted work complete, and they read which activity each action started from the application's
 * started-activity queue. The first test walks the IM, Work and Me tabs in order and ends with
 * sign-out. The second checks that a user saved with an empty enterprise id gets the visitor
 * fragment in the work slot.
 */
package com.aldemex.weexframe.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.presenters.user.PersonalInfoPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.UploadFileUtils;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weexframe.ui.activity.chat.CollectionActivity;
import com.aldemex.weexframe.ui.activity.chat.CreateGChatActivity;
import com.aldemex.weexframe.ui.activity.official.ObserveredAccountsActivity;
import com.aldemex.weexframe.ui.activity.other.CommonWebActivity;
import com.aldemex.weexframe.ui.activity.user.ScanQrcodeLoginActivity;
import com.aldemex.weexframe.ui.activity.user.UserLoginActivity;
import com.aldemex.weexframe.ui.activity.visachange.engineer.CommandManageActivity;
import com.aldemex.weexframe.ui.activity.visachange.visa.VisaListActivity;
import com.aldemex.weexframe.ui.fragment.imChat.IMFragment;
import com.aldemex.weexframe.ui.fragment.main.MeFragment;
import com.aldemex.weexframe.ui.fragment.main.VisitorFragment;
import com.aldemex.weexframe.ui.fragment.main.WorkFragment;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelor.entity.OriginalPositionListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.OSSResultX;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solmera.plugin.WeexPage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.aldemex.weexframe.Backend.field;
import static com.aldemex.weexframe.Backend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native main screen, opened by a page's navigator.loadRootPage, against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A button of a row's right swipe menu (the row is left menu, content, right menu). */
    private static View menuButton(RecyclerView list, int position, int index) {
        // index counts buttons within the right menu; the test below uses 0 to pin and 1 to
        // delete.
        return ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(2)).getChildAt(index);
    }

    private static String nextStarted() {
        // Pops the next started intent from Robolectric's queue and throws NullPointerException if
        // nothing was started, so each call must correspond to exactly one start.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the IM tab's "+" popup and returns one of its entries. */
    private static View popupEntry(IMFragment im, int position) throws Exception {
        ((View) field(im, "btnAdd")).performClick();
        // The looper runs so the popup is shown before its content view is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = field(im, "popupWindow");
        return row((RecyclerView) popup.getContentView().findViewById(R.id.recyclerview), position);
    }

    /** A finger held on the view's centre past the long-press timeout, then lifted. */
    private static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Coordinates are taken in window terms, so the events dispatched to the root view land on
        // this view's centre.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper is advanced by twice the long-press timeout, so the long-press callback has
        // fired before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap after the Me tab's double-tap interval. */
    private static void tap(View view) {
        // 600 ms of looper time passes first, so two taps in a row are each taken as a separate
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    private static void signedIn(String id, String enterpriseId) {
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        // Sets both id and userId to the same value; the enterprise id passed in, empty or not,
        // decides which fragment the work tab gets.
        login.setId(id);
        login.setUserId(id);
        login.setUserName("陈工");
        login.setEnterpriseId(enterpriseId);
        UserInfoDBUtils.saveUserLogin(login);
    }

    private static MainJXLActivity openFromPage() {
        WeexPage page = WeexPage.open();
        page.call("navigator", "loadRootPage", "{\"nativeAction\":\"" + UserLoginActivity.ACTION_MAIN + "\"}",
                new WeexPage.Answer());
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainJXLActivity.class.getName(),
                app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The intent started by the page is first resolved through the package manager to prove it
        // maps to MainJXLActivity, and that same intent then builds the activity.
        return Robolectric.buildActivity(MainJXLActivity.class, intent).setup().get();
    }

    @Test
    public void mainScreenListsConversationsConnectsShowsUserAndLogsOut() throws Exception {
        String me = Backend.signIn("13700000001", "陈工");
        String enterprise = server.addEnterprise("中建三局");
        server.joinEnterprise(me, enterprise);
        signedIn(me, enterprise);
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(me);
        message.setAppID("001");
        message.setFUserID("U900");
        message.setFUserName("周工");
        message.setContent("明天开会");
        message.setRangeType("p2p");
        message.setTimestamp(System.currentTimeMillis());
        // One conversation with U900 is stored locally before the screen opens, so the IM list has
        // something to show.
        DbUtils.saveConversation(me, "U900", message);

        MainJXLActivity main = openFromPage();
        assertEquals(3, main.fragments.size());
        // With an enterprise id set, the middle tab holds WorkFragment.
        assertTrue(main.fragments.get(1) instanceof WorkFragment);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("我的", tabs.getTabAt(2).getText().toString());

        // the IM tab: the stored conversation (under the header), and the socket started by INIT_IMSOCKET
        IMFragment im = (IMFragment) main.fragments.get(0);
        // The IM tab starts the socket itself, so the test only waits for the server to see the
        // user online.
        Backend.await(() -> server.isOnline(me));
        RecyclerView list = field(im, "mRecyViewMsg");
        // Two items are expected: the header row at 0 and the seeded conversation at 1.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // open the conversation: its unread count is cleared and the total posted
        List<Object> unread = Backend.events("REFRESH_UNREAD_MSG_COUNT");
        row(list, 1).findViewById(R.id.rl_container).performClick();
        Backend.await(() -> !unread.isEmpty());
        // the swipe menu: pin, then delete
        menuButton(list, 1, 0).performClick();
        // Pinning sets conversationIsTop to 1 in the database; deleting then removes the record,
        // so findConversation returns null.
        Backend.await(() -> DbUtils.findConversation(me, "U900").getConversationIsTop() == 1);
        menuButton(list, 1, 1).performClick();
        Backend.await(() -> DbUtils.findConversation(me, "U900") == null);

        // the header's rows open the followed accounts and the to-do Weex page
        RecyclerView header = row(list, 0).findViewById(R.id.recyclerview);
        // Header row 0 opens the followed accounts and row 1 a Weex page, each checked by popping
        // one started activity.
        row(header, 0).findViewById(R.id.layout_jxhelper).performClick();
        assertEquals(ObserveredAccountsActivity.class.getName(), nextStarted());
        row(header, 1).findViewById(R.id.layout_jxhelper).performClick();
        assertEquals(WXPageActivity.class.getName(), nextStarted());

        // the popup's entries: scan (with the camera allowed) opens the QR login scanner, then create a group
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        popupEntry(im, 0).performClick();
        assertEquals(ScanQrcodeLoginActivity.class.getName(), nextStarted());
        popupEntry(im, 1).performClick();
        assertEquals(CreateGChatActivity.class.getName(), nextStarted());
        // the dev build (debuggable) has the shortcuts: a long press on the title opens the visa list,
        // one on the search button the command orders, and nothing after it
        longPress(im.getView().findViewById(R.id.im_title));
        assertEquals(VisaListActivity.class.getName(), nextStarted());
        longPress(field(im, "btnSearch"));
        assertEquals(CommandManageActivity.class.getName(), nextStarted());

        // a tap on the Work tab shows its menus
        ((View) tabs.getTabAt(1).view).performClick();
        // The tab click moves the pager to item 1; the apps list there holds 9 menus, and the
        // first is titled by the first entry of work_menu_titles.
        assertEquals(1, main.viewPager.getCurrentItem());
        RecyclerView apps = field(main.fragments.get(1), "appsRecyclerView");
        assertEquals(9, apps.getAdapter().getItemCount());
        assertEquals(app().getResources().getStringArray(R.array.work_menu_titles)[0],
                ((TextView) row(apps, 0).findViewById(R.id.tv_work_menuname)).getText().toString());

        // the unread total reaches the tab title
        RxBus.getDefault().postSticky(3, "REFRESH_UNREAD_MSG_COUNT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息(3)", tabs.getTabAt(0).getText().toString());

        // the Me tab shows the user; signing out goes back to the login screen
        ((View) tabs.getTabAt(2).view).performClick();
        MeFragment mine = (MeFragment) main.fragments.get(2);
        TextView name = field(mine, "tvMineUsername");
        // The name saved by signedIn shows first, before any refresh.
        Backend.await(() -> "陈工".contentEquals(name.getText()));
        // a refresh shows the server's current name, positions and the photo saved with the personal info
        server.user(me).put("userName", "陈总工");
        server.addPosition(server.user(me).getString("entrpriseofficeId"), "项目经理", me);
        File png = new File(app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8×8 PNG is written to the cache and uploaded through UploadFileUtils; the
            // returned paths become the photo list for the personal info.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photo = new ArrayList<>();
        UploadFileUtils.uploadFiles(Collections.singletonList(png.getPath()), new UploadFileUtils.UploadFileCallBack() {
            public void onUploadError(String errorMsg) {
            }

            public void onUploadSuccess(OSSResultX result) {
                // Runs on upload success; the wait below blocks until at least one path has been
                // added.
                photo.addAll(result.getData());
            }
        });
        Backend.await(() -> !photo.isEmpty());
        Backend.View<ViewContracts.IUserPersonalInfo> info = new Backend.View<>(ViewContracts.IUserPersonalInfo.class);
        PersonalInfoPresenter personal = new PersonalInfoPresenter();
        personal.attachView(main, info.view);
        // The uploaded photo goes to the server with the personal info; after the refresh the wait
        // checks that the avatar is no longer the placeholder.
        personal.submitPersonalInfo("13700000001", "secret1", "陈工", "11010519491231002X", photo);
        info.await("showSaveResult");
        ((SmartRefreshLayout) field(mine, "mRefreshLayout")).autoRefresh();
        Backend.await(() -> "陈总工".contentEquals(name.getText()));
        ImageView avatar = field(mine, "ivMineUserheader");
        Drawable.ConstantState placeholder = app().getDrawable(R.drawable.icon_person_placeholder_or_error).getConstantState();
        // Comparing constant states means that any drawable other than the placeholder counts as
        // loaded.
        Backend.await(() -> avatar.getDrawable().getConstantState() != placeholder);
        // The first position in the adapter is the one just added on the server.
        assertEquals("项目经理", ((OriginalPositionListBean) ((BaseQuickAdapter<?, ?>) field(mine, "adapter")).getData().get(0)).getPositionName());
        // its entries open the Weex pages, the collection and the online-support web page
        View page = mine.getView();
        tap(page.findViewById(R.id.btn_mine_request));
        assertEquals(WXPageActivity.class.getName(), nextStarted());
        tap(page.findViewById(R.id.tv_mine_application));
        assertEquals(CollectionActivity.class.getName(), nextStarted());
        // The support URL base is set under KEY_ITSM_URL only for this tap and cleared right after
        // it.
        System.setProperty(UserInfoDBUtils.KEY_ITSM_URL, server.getBaseUrl() + "itsm");
        tap(page.findViewById(R.id.btn_mine_kfonline));
        Intent support = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), support.getComponent().getClassName());
        // The started web page's URL must carry the signed-in user's id.
        assertTrue(support.getStringExtra("url").contains("userId=" + me));
        System.clearProperty(UserInfoDBUtils.KEY_ITSM_URL);
        TextView logout = field(mine, "tvMineDynamic");
        tap(logout);
        // Sign-out may start other activities first, so the wait keeps popping started intents
        // until a UserLoginActivity appears.
        Backend.await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && UserLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void userWithoutEnterpriseSeesTheVisitorTab() throws Exception {
        String me = Backend.signIn("13700000002", "林工");
        signedIn(me, "");
        MainJXLActivity main = openFromPage();
        Fragment work = main.fragments.get(1);
        // An empty enterprise id puts VisitorFragment at index 1 instead of WorkFragment.
        assertTrue(work instanceof VisitorFragment);
    }
}
