/*
 * Calls the "callBack" and "monmentsPublish" Weex modules through a WeexPage, capturing each
 * answer in a WeexPage.Reply, against a back-end stub shared by the class. The first test runs the
 * callBack methods in an order where later steps rely on earlier ones. Reading params comes before
 * and after the user refresh. The stored name and password drive the re-login, and sign-out comes
 * last because it clears the token. The second test seeds a small project-cycle tree and walks its
 * bottom sheet down to the started page.
 */
package com.aldemex.weexframe.weex.module;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.ui.activity.user.AccountSafetyActivity;
import com.aldemex.weexframe.ui.activity.user.JoinCompanyActivity;
import com.aldemex.weexframe.util.LanguageLocalUtils;
import com.blankj.rxbus.RxBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weexframe modules "callBack" and "monmentsPublish" as a page calls them, against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackModuleTest {

    /**
     * Started once before all tests and stopped after them.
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

    @Test
    public void callBackHandsThePageTheUserTokenAndLanguageAndRefreshesThem() throws Exception {
        String id = Backend.signIn("13900000021", "吴工");
        // The token stored right after sign-in is the baseline that later checks compare the
        // re-login token against.
        String token = MMKVHelper.getToken();
        WeexPage page = WeexPage.open();

        // no user record on the device yet: only the token and the language
        WeexPage.Reply params = new WeexPage.Reply();
        page.call("callBack", "getParams", params);
        assertEquals(1, params.json().getIntValue("res"));
        assertEquals(token, params.json().getJSONObject("data").getString("token"));
        assertEquals(LanguageLocalUtils.getLocale().getLanguage(), params.json().getJSONObject("data").getString("language"));
        assertFalse(params.json().getJSONObject("data").containsKey("user"));
        WeexPage.Reply none = new WeexPage.Reply();
        // An empty key is answered with res -1.
        page.call("callBack", "getParamWithKey", "", none);
        assertEquals(-1, none.json().getIntValue("res"));

        // "user" refreshes the record from the back end, stores it and tells the app
        List<Object> refreshed = Backend.events("REFRESH_USER_INFOS");
        WeexPage.Reply set = new WeexPage.Reply();
        page.call("callBack", "setParams", "{\"user\":1}", set);
        // setParams answers asynchronously, so the test waits for a reply before checking res and
        // that exactly one refresh event was sent.
        Backend.await(() -> set.last() != null);
        assertEquals(1, set.json().getIntValue("res"));
        assertEquals(1, refreshed.size());
        RxBus.getDefault().unregister(refreshed);

        WeexPage.Reply info = new WeexPage.Reply();
        page.call("callBack", "getUserInfo", info);
        // The refreshed record carries the id and name from sign-in, alongside the same token.
        JSONObject user = info.json().getJSONObject("data").getJSONObject("user");
        assertEquals(id, user.getString("userId"));
        assertEquals("吴工", user.getString("userName"));
        assertEquals(token, info.json().getJSONObject("data").getString("token"));
        WeexPage.Reply byKey = new WeexPage.Reply();
        page.call("callBack", "getParamWithKey", "user", byKey);
        assertEquals(id, byKey.json().getJSONObject("data").getJSONObject("user").getString("userId"));
        WeexPage.Reply lang = new WeexPage.Reply();
        page.call("callBack", "getParamWithKey", "language", lang);
        assertEquals(LanguageLocalUtils.getLocale().getLanguage(), lang.json().getJSONObject("data").getString("language"));

        // "loginName" logs in again with the kept name and password: a new token
        MMKVHelper.saveValue("userName", "13900000021");
        MMKVHelper.saveValue("password", "secret1");
        WeexPage.Reply relogin = new WeexPage.Reply();
        page.call("callBack", "setParams", "{\"loginName\":\"13900000021\"}", relogin);
        Backend.await(() -> relogin.last() != null);
        assertEquals(1, relogin.json().getIntValue("res"));
        assertNotEquals(token, MMKVHelper.getToken());
        // a kept password the back end refuses is answered too
        MMKVHelper.saveValue("password", "wrong");
        WeexPage.Reply refused = new WeexPage.Reply();
        page.call("callBack", "setParams", "{\"loginName\":\"13900000021\"}", refused);
        Backend.await(() -> refused.last() != null);
        assertEquals(0, refused.json().getIntValue("res"));
        WeexPage.Reply tokenReply = new WeexPage.Reply();
        page.call("callBack", "getParamWithKey", "token", tokenReply);
        assertEquals(MMKVHelper.getToken(), tokenReply.json().getJSONObject("data").getString("token"));

        // a widget's json is kept for a later answer: nothing is answered now
        WeexPage.Reply widget = new WeexPage.Reply();
        page.call("callBack", "setWidgetJson", "{\"id\":\"w1\"}", widget);
        // setWidgetJson keeps the json without answering, so the reply stays empty.
        assertNull(widget.last());

        // native pages by name; an unknown name starts nothing
        page.call("callBack", "openNativePage", "{\"pageName\":\"JoinCompany\"}", new WeexPage.Reply());
        // getNextStartedActivity removes the intent it returns. The null for "login" therefore
        // means that call started nothing new.
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JoinCompanyActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("WxPage", join.getStringExtra("WhereRUFrom"));
        page.call("callBack", "openNativePage", "{\"pageName\":\"AccountSafetyPage\"}", new WeexPage.Reply());
        assertEquals(AccountSafetyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        page.call("callBack", "openNativePage", "{\"pageName\":\"login\"}", new WeexPage.Reply());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // sign-out drops the token and tells the app the session is over
        List<Object> expired = Backend.events("TOKEN_EXPIRED");
        page.call("callBack", "loginOut", new WeexPage.Reply());
        // Sign-out clears the stored token to an empty string and posts one TOKEN_EXPIRED event.
        assertEquals("", MMKVHelper.getToken());
        assertEquals(1, expired.size());
        RxBus.getDefault().unregister(expired);
    }

    @Test
    public void monmentsPublishOffersTheProjectCyclesThenOpensThePublishPage() throws Exception {
        Backend.signIn("13900000022", "郑工");
        // Parent "0" marks c1 and c2 as top-level cycles, and c11 is a child of c1. The sheet's
        // menu therefore shows two rows, and c1 has one sub-row.
        server.addDictEntry("project_cycle_type", "c1", "0", "项目公告", "notice", "icon_project_notice@3x.png");
        server.addDictEntry("project_cycle_type", "c11", "c1", "开工公告", "start", "");
        server.addDictEntry("project_cycle_type", "c2", "0", "安全会议", "meeting", "icon_safety_meeting@3x.png");
        WeexPage page = WeexPage.open();
        page.call("monmentsPublish", "showMonmentsPublishView", new WeexPage.Reply());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView menu = sheet.findViewById(R.id.recycler_bottomsheet);
        Backend.await(() -> menu.getAdapter().getItemCount() == 2);

        // a cycle with sub-cycles shows them; tapping one opens the page for that id
        layout(menu).findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView sub = sheet.findViewById(R.id.recycler_view_sub);
        assertEquals(1, sub.getAdapter().getItemCount());
        layout(sub).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_projectcycle_submenu).performClick();
        assertFalse(sheet.isShowing());
        // The page starts after the tap on the main looper, so the test advances it 250 ms before
        // reading the started intent. That intent ends with id=c11.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("widget/moments/MonmentsPublish.js?id=c11"));

        // a cycle without sub-cycles opens the page straight away
        page.call("monmentsPublish", "showMonmentsPublishView", new WeexPage.Reply());
        Dialog again = ShadowDialog.getLatestDialog();
        RecyclerView menu2 = again.findViewById(R.id.recycler_bottomsheet);
        Backend.await(() -> menu2.getAdapter().getItemCount() == 2);
        // c2 has no children, so tapping it opens the publish page with id=c2 without a sub-list.
        layout(menu2).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(page.activity).getNextStartedActivity().getDataString().endsWith("MonmentsPublish.js?id=c2"));
    }

    /**
     * Measures and lays out at 1080×1920 so findViewHolderForAdapterPosition finds bound rows.
     * Returns the list so the lookup can chain.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
