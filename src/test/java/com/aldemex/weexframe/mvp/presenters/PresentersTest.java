/*
 * Drives the presenters of the user, IM, group and observer screens against a local back-end
 * server and checks what reaches a recording view and what the server then holds. The server is
 * started once for the whole class. Each step attaches a fresh presenter to a recording
 * Backend.View through attach and calls one action. It then blocks in await until the named view
 * method has been recorded, and reads the reply from slot 1 of that call. The server records and
 * the MMKV and database helpers are static and shared across tests, so each test signs in or seeds
 * its own user under its own phone numbers. Inside userPresenters the steps must keep their order,
 * because later steps use the user id, the changed phone and the token left by earlier ones.
 */
package com.aldemex.weexframe.mvp.presenters;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.aldemex.weexframe.mvp.presenters.group.GManagerSetPresenter;
import com.aldemex.weexframe.mvp.presenters.group.GMemberPresenter;
import com.aldemex.weexframe.mvp.presenters.group.GroupDetailsPresenter;
import com.aldemex.weexframe.mvp.presenters.group.ProjectPresenter;
import com.aldemex.weexframe.mvp.presenters.im.ChatPresenter;
import com.aldemex.weexframe.mvp.presenters.im.IMPresenter;
import com.aldemex.weexframe.mvp.presenters.im.SubscribleChatPresenter;
import com.aldemex.weexframe.mvp.presenters.im.TransmitPresenter;
import com.aldemex.weexframe.mvp.presenters.observer.AccountsObserveredPresenter;
import com.aldemex.weexframe.mvp.presenters.observer.JxHelperPresenter;
import com.aldemex.weexframe.mvp.presenters.observer.ObserverDetailPresenter;
import com.aldemex.weexframe.mvp.presenters.observer.ObserverSearchPresenter;
import com.aldemex.weexframe.mvp.presenters.user.CLoginBPhonePresenter;
import com.aldemex.weexframe.mvp.presenters.user.ChooseCountryPresenter;
import com.aldemex.weexframe.mvp.presenters.user.JoinCompanyPresenter;
import com.aldemex.weexframe.mvp.presenters.user.MePresenter;
import com.aldemex.weexframe.mvp.presenters.user.PersonalInfoPresenter;
import com.aldemex.weexframe.mvp.presenters.user.ResetPwdPresenter;
import com.aldemex.weexframe.mvp.presenters.user.UserActivatePresenter;
import com.aldemex.weexframe.mvp.presenters.user.UserLoginPresenter;
import com.aldemex.weexframe.mvp.presenters.user.UserModifyPhonePresenter;
import com.aldemex.weexframe.mvp.presenters.user.UserRegistPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.jx.library.bean.BaseData;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.lornelor.entity.group.MineGroupListBean;
import com.lornelor.entity.group.QRCodeResultBean;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.im.IMBaseBean;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleInfoBean;
import com.lornelor.entity.observer.SubscribleMenusBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.lornelor.entity.user.EnterpriceBean;
import com.lornelor.entity.user.URegisterData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The presenters against the back end: each call reaches its view with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    /**
     * Filled by startBackend and shared by every test. Tests seed users, groups, enterprises and
     * subscriptions into it directly, then read its records back to check what a presenter changed
     * on the server.
     */
    private static BackendServer server;
    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server serves the whole class, so data seeded by one test stays visible to the next;
        // this is why every test uses phone numbers no other test uses.
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void setUp() {
        // A real Robolectric activity is built and taken through setup before each test, because
        // attach hands it to every presenter's attachView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Binds the presenter to the proxy object of the recording view and to the current activity,
     * then runs onCreatePresenter with a null argument before any action is called. It returns the
     * same presenter so an action can be chained onto it. Attaching two presenters to one View, as
     * the login steps do, makes both report into the same recorder.
     */
    private <V, P extends BasePresenter<V>> P attach(P presenter, Backend.View<V> view) {
        presenter.attachView(activity, view.view);
        presenter.onCreatePresenter(null);
        return presenter;
    }

    private static int code(Object[] call) {
        // Reads the result code of a reply delivered as a SimpleResponse in slot 1 of a recorded
        // call; any other type in that slot throws ClassCastException.
        return ((SimpleResponse) call[1]).getResultCode();
    }

    @Test
    public void userPresenters() throws Exception {
        String phone = "13800000001";
        // The id the server returns for the seeded user is what the stored user id and the
        // server's record are compared against further down.
        String id = server.addUser(phone, "secret1", "王工");
        Backend.View<ViewContracts.IUserLoginView> login = new Backend.View<>(ViewContracts.IUserLoginView.class);
        // A wrong password comes first, so showError receives 500 in slot 1 instead of a login
        // result.
        attach(new UserLoginPresenter(), login).login(phone, "wrong", "");
        assertEquals(500, login.await("showError")[1]);
        // A successful login also stores the user id through MMKVHelper, which the next assertion
        // reads back.
        attach(new UserLoginPresenter(), login).login(phone, "secret1", "");
        assertEquals("王工", ((AldemexUserLoginEntity) login.await("showLoginResult")[1]).getUserName());
        assertEquals(id, MMKVHelper.getUserId());

        Backend.View<ViewContracts.ICLoginBPhoneView> sms = new Backend.View<>(ViewContracts.ICLoginBPhoneView.class);
        CLoginBPhonePresenter smsLogin = attach(new CLoginBPhonePresenter(), sms);
        // lastSmsCode reads back the code the server issued for this phone, so the code login
        // below needs no real SMS.
        smsLogin.sendSmsCode(phone, "sysTypeLogin");
        assertEquals(200, code(sms.await("showBindResult")));
        smsLogin.loginWithSmsCode(phone, server.lastSmsCode(phone));
        // The code login resolves to the same account as the password login, so the ids match.
        assertEquals(id, ((AldemexUserLoginEntity) sms.await("showLoginEntity")[1]).getUserId());

        // A phone not yet known to the server, used for registration, password reset and
        // activation in turn.
        String newcomer = "13800000002";
        Backend.View<ViewContracts.IUserRegisteView> register = new Backend.View<>(ViewContracts.IUserRegisteView.class);
        UserRegistPresenter regist = attach(new UserRegistPresenter(), register);
        regist.sendRegisterSms(newcomer);
        assertEquals(200, code(register.await("showSmsResult")));
        regist.regist(newcomer, "secret2", server.lastSmsCode(newcomer));
        assertNotNull(((URegisterData) register.await("showRegisterResult")[1]));

        Backend.View<ViewContracts.IUserResetPwdView> reset = new Backend.View<>(ViewContracts.IUserResetPwdView.class);
        ResetPwdPresenter resetPwd = attach(new ResetPwdPresenter(), reset);
        resetPwd.requestResetSms(newcomer);
        assertEquals(200, code(reset.await("showCodeResult")));
        // The argument order here is code, phone, new password, unlike the register call above.
        resetPwd.resetPassword(server.lastSmsCode(newcomer), newcomer, "secret3");
        assertEquals(200, code(reset.await("showResetResult")));

        Backend.View<ViewContracts.IUserActivateView> activate = new Backend.View<>(ViewContracts.IUserActivateView.class);
        UserActivatePresenter activation = attach(new UserActivatePresenter(), activate);
        activation.requestActivateSms(newcomer);
        assertEquals(200, code(activate.await("showSendCodeResult")));
        // A made-up code is passed instead of lastSmsCode, so activation is expected to fail with
        // 500 even though an SMS was just requested.
        activation.activateAccount("000000", newcomer, "secret4");
        assertEquals(500, code(activate.await("showActivateResult")));

        Backend.View<ViewContracts.IUserModifyPhone> modify = new Backend.View<>(ViewContracts.IUserModifyPhone.class);
        UserModifyPhonePresenter modifyPhone = attach(new UserModifyPhonePresenter(), modify);
        modifyPhone.sendSmsCode("13800000003", "sysTypeChangePhone");
        assertEquals(200, code(modify.await("showSmsResult")));
        // The effect is checked on the server record for the signed-in id, not only through the
        // presenter's reply.
        modifyPhone.changePhone("13800000003", "+86", server.lastSmsCode("13800000003"));
        assertEquals(200, code(modify.await("showModifyResult")));
        assertEquals("13800000003", server.user(id).getString("phone"));

        Backend.View<ViewContracts.IUserPersonalInfo> personal = new Backend.View<>(ViewContracts.IUserPersonalInfo.class);
        // Submits under the changed phone with the original password and an empty photo list; the
        // saved name is then read from the server record.
        attach(new PersonalInfoPresenter(), personal).submitPersonalInfo("13800000003", "secret1", "王五", "110101199001011234", new ArrayList<String>());
        assertEquals(200, code(personal.await("showSaveResult")));
        assertEquals("王五", server.user(id).getString("name"));

        String enterprise = server.addEnterprise("建工集团");
        Backend.View<ViewContracts.IJoinCompany> join = new Backend.View<>(ViewContracts.IJoinCompany.class);
        JoinCompanyPresenter joinCompany = attach(new JoinCompanyPresenter(), join);
        // "建工" is a substring of the seeded name "建工集团", so the search has at least one match to
        // show.
        joinCompany.searchCompany("建工");
        assertNotNull(join.await("showEnterprise")[1]);
        joinCompany.joinEnterprise("1", enterprise);
        assertEquals(200, code(join.await("showSimpleResult")));

        server.addCountry("中国", "China", "86", "zhongguo");
        Backend.View<ViewContracts.IChooseCountry> country = new Backend.View<>(ViewContracts.IChooseCountry.class);
        // An empty keyword with "all"; the presenter may answer through either of two view
        // methods, so the wait accepts whichever one is recorded, and nothing further is asserted.
        attach(new ChooseCountryPresenter(), country).searchCountries("", "all");
        Backend.await(() -> country.find("showCountryList") != null || country.find("showFilteredCountries") != null);

        Backend.View<ViewContracts.IMeFragView> me = new Backend.View<>(ViewContracts.IMeFragView.class);
        // Logs out with the token stored by the earlier login, so this step has to stay last. The
        // reply arrives as BaseData rather than SimpleResponse, which is why it is cast directly
        // instead of going through code().
        attach(new MePresenter(), me).logout(MMKVHelper.getToken());
        assertEquals(200, ((BaseData) me.await("showUserData")[1]).getResultCode());
    }

    @Test
    public void anExpiredTokenPostsTokenExpired() throws Exception {
        Backend.signIn("13800000011", "赵工");
        server.expireToken(MMKVHelper.getToken());
        // The collecting list is registered before the request, so the TOKEN_EXPIRED post cannot
        // be missed.
        List<Object> expired = Backend.events("TOKEN_EXPIRED");
        Backend.View<ViewContracts.IJoinCompany> join = new Backend.View<>(ViewContracts.IJoinCompany.class);
        // Any authenticated call serves here; the test succeeds only once at least one
        // TOKEN_EXPIRED event has been collected after the server marks the token expired.
        attach(new JoinCompanyPresenter(), join).joinEnterprise("1", server.addEnterprise("市政公司"));
        Backend.await(() -> !expired.isEmpty());
    }

    @Test
    public void imPresenters() throws Exception {
        String me = Backend.signIn("13800000021", "李工");
        String other = server.addUser("13800000022", "secret1", "周工");
        // Seeds a group holding the signed-in user and one other member, plus a followed
        // subscription account with one menu entry.
        server.createGroup(me, "项目群", other);
        String account = server.addSubscription("工程助手", null);
        server.subscribe(account, me, 2);
        server.addSubscriptionMenu(account, "服务", "进度");

        Backend.View<ViewContracts.IIMServer> im = new Backend.View<>(ViewContracts.IIMServer.class);
        IMPresenter presenter = attach(new IMPresenter(), im);
        presenter.loadImServer(me);
        // The IM server address comes back with the host in slot 1 and the port in slot 2; the
        // port must equal the local server's socket port.
        Object[] address = im.await("showMessageWithCode");
        assertEquals("127.0.0.1", address[1]);
        assertEquals(server.getSocketPort(), address[2]);
        presenter.loadGroupList();
        assertEquals("项目群", ((MineGroupListBean) im.await("showGroupList")[1]).getGroups().get(0).getGroupName());
        presenter.loadSubscribeInfo();
        // Exactly one subscription is followed, so the list has size 1.
        assertEquals(1, ((SubscribleInfoBean) im.await("showSubscribeInfo")[1]).getData().size());
        presenter.loadServerConfig();
        // showMessage carries the raw config reply as a string; only the presence of 200 in it is
        // checked.
        assertTrue(((String) im.await("showMessage")[1]).contains("200"));
        presenter.loadUserDetails();
        // No view callback is asserted here; the wait is on the side effect of a logged-in user
        // becoming readable from UserInfoDBUtils.
        Backend.await(() -> UserInfoDBUtils.getLoggedInUser() != null);

        Backend.View<ViewContracts.IChatView> chat = new Backend.View<>(ViewContracts.IChatView.class);
        ChatPresenter chatPresenter = attach(new ChatPresenter(), chat);
        AldemexIMMessageEntity message = message(me, other, "person", "m1");
        // The position 3 passed here comes back in slot 3 of showMessageReceipt. The same message
        // object is updated in place to state 1.
        chatPresenter.sendMessage(message, false, 3);
        assertEquals(3, chat.await("showMessageReceipt")[3]);
        assertEquals(1, message.getState());
        // Recalls the message just sent, with the same position; slot 3 of showMessageStatus holds
        // a string that must contain "success".
        chatPresenter.recallMessage(message, 3);
        assertTrue(((String) chat.await("showMessageStatus")[3]).contains("success"));

        Backend.View<ViewContracts.ITransmitView> transmit = new Backend.View<>(ViewContracts.ITransmitView.class);
        attach(new TransmitPresenter(), transmit).sendMessage(message(me, other, "person", "m2"));
        assertEquals("m2", ((AldemexIMMessageEntity) transmit.await("showTransmitMessage")[1]).getMessageID());

        AldemexIMUserEntity self = new AldemexIMUserEntity();
        self.setUserID(me);
        self.setAppID("001");
        self.setUserName("李工");
        // A local IM user for the signed-in id is saved before the subscription chat presenter
        // runs, with the same app id 001 used in every message built here.
        DbUtils.saveUser(self);
        Backend.View<ViewContracts.ISubscribleChatView> subscription = new Backend.View<>(ViewContracts.ISubscribleChatView.class);
        SubscribleChatPresenter subscriptionChat = attach(new SubscribleChatPresenter(), subscription);
        subscriptionChat.loadSubscriptionMenu(account);
        assertEquals("服务", ((SubscribleMenusBean) subscription.await("showSubscriptionMenus")[1]).getMenus().get(0).getMenuName());
        subscriptionChat.loadOfficialAccountDetail("001", account);
        assertEquals("工程助手", ((SubscribleDetailsBean) subscription.await("showOfficialAccountDetail")[1]).getData().getSubscriptionName());
        AldemexIMMessageEntity toAccount = message(me, other, "wechat", "m3");
        toAccount.setWechatID(account);
        // Addressed to the subscription account through setWechatID with rangeType "wechat".
        // Success shows only as the message object's state turning to 1, so the wait polls that
        // state.
        subscriptionChat.sendMessage(toAccount, false, 5);
        Backend.await(() -> toAccount.getState() == 1);
    }

    @Test
    public void groupPresenters() throws Exception {
        String me = Backend.signIn("13800000031", "吴工");
        String other = server.addUser("13800000032", "secret1", "郑工");
        String third = server.addUser("13800000033", "secret1", "孙工");
        // The group starts with the signed-in user and other; third is added further down.
        String group = server.createGroup(me, "施工群", other);

        Backend.View<ViewContracts.IGroupDetails> details = new Backend.View<>(ViewContracts.IGroupDetails.class);
        GroupDetailsPresenter detailsPresenter = attach(new GroupDetailsPresenter(), details);
        detailsPresenter.loadGroupDetail(group);
        // The group details arrive as a JSON string in showMessage and are parsed here to read
        // groupName.
        assertEquals("施工群", JSONObject.parseObject((String) details.await("showMessage")[1]).getString("groupName"));
        detailsPresenter.loadQrCode(params("userID", me, "groupID", group));
        assertEquals(group, ((QRCodeResultBean) details.await("showQrCode")[1]).getGroupID());
        // The reply in showJoinResult is only awaited; the rename is confirmed from the server's
        // group record.
        detailsPresenter.loadGroupSettings(params("userID", me, "groupID", group, "groupName", "施工一群"));
        details.await("showJoinResult");
        assertEquals("施工一群", server.group(group).getString("groupName"));

        Backend.View<ViewContracts.IGroupMemberView> members = new Backend.View<>(ViewContracts.IGroupMemberView.class);
        GMemberPresenter memberPresenter = attach(new GMemberPresenter(), members);
        memberPresenter.updateGroupMembers(group, "add", third);
        // The add can be reported through either of two view methods, so the wait accepts either;
        // membership is then confirmed by the group info string containing the new member's name.
        Backend.await(() -> members.find("showMember") != null || members.find("showMemberUpdate") != null);
        memberPresenter.loadGroupInfo(group);
        assertTrue(((String) members.await("showMessage")[1]).contains("孙工"));

        Backend.View<ViewContracts.IGroupManagerSet> managers = new Backend.View<>(ViewContracts.IGroupManagerSet.class);
        attach(new GManagerSetPresenter(), managers).setGroupAdmin(group, "add", other);
        managers.await("showManagerResult");
        // Matches the exact JSON text of the member entry inside the server's members string, so
        // field order, app id 001 and the empty userIcon must match how the server writes members.
        assertTrue(server.group(group).getString("members").contains("\"userID\":\"" + other + "\",\"appID\":\"001\",\"userName\":\"郑工\",\"userIcon\":\"\",\"role\":\"admin\""));

        String enterprise = server.addEnterprise("建设集团");
        server.joinEnterprise(me, enterprise);
        // Joining the enterprise gives the user an entrpriseofficeId, used as the root of the
        // office tree built below.
        String root = server.user(me).getString("entrpriseofficeId");
        String project = server.addOffice(root, "一号项目", "30");
        String stage = server.addOffice(project, "一期", "60");
        // A project of type "30" under the root and a stage of type "60" under the project, with
        // other holding a position in the stage.
        server.addPosition(stage, "项目经理", other);
        Backend.View<ViewContracts.IProjectsVeiw> projects = new Backend.View<>(ViewContracts.IProjectsVeiw.class);
        ProjectPresenter projectPresenter = attach(new ProjectPresenter(), projects);
        // The filter "10,20,30,60" contains both seeded types, 30 and 60, and two entries are
        // expected.
        projectPresenter.loadOfficeAuthList("-1", "10,20,30,60", "5");
        assertEquals(2, ((ProjectsExItem) projects.await("showProject")[1]).getData().getList().size());
        projectPresenter.loadStages(project, "60", "5");
        assertEquals("一期", ((StagesExItem) projects.await("showStage")[1]).getData().getList().get(0).getName());
        projectPresenter.loadProjectUsers(stage);
        // Reads the first user of the first group in the stage; that is the position holder added
        // above.
        assertEquals("郑工", ((EmployeeExItem) projects.await("showEmployee")[1]).getList().get(0).getUserList().get(0).getUserName());
    }

    @Test
    public void observerPresenters() throws Exception {
        String me = Backend.signIn("13800000041", "钱工");
        String followed = server.addSubscription("安全巡检", null);
        String other = server.addSubscription("质量巡检", null);
        // Only the first of the two accounts is followed; the second stays free for subscribe2 and
        // the search.
        server.subscribe(followed, me, 3);
        server.addSubscriptionMenu(followed, "巡检", "日报");
        AldemexIMUserEntity self = new AldemexIMUserEntity();
        self.setUserID(me);
        self.setAppID("001");
        self.setUserName("钱工");
        DbUtils.saveUser(self);

        Backend.View<ViewContracts.IAccountSubscribe> accounts = new Backend.View<>(ViewContracts.IAccountSubscribe.class);
        AccountsObserveredPresenter accountsPresenter = attach(new AccountsObserveredPresenter(), accounts);
        accountsPresenter.loadSubscriptions();
        // The followed list holds the followed account at index 0.
        assertEquals("安全巡检", ((SubscribleInfoBean) accounts.await("showSubscribeInfo")[1]).getData().get(0).getSubscriptionName());
        accountsPresenter.loadUserSubscriptions(me);
        assertNotNull((SubscribleCanBeUsedBean) accounts.await("showUsableSubscribes")[1]);
        accountsPresenter.subscribe2(other);
        assertTrue(((String) accounts.await("showSubscribeResult")[1]).contains("success"));

        Backend.View<ViewContracts.ISubscribleSearch> search = new Backend.View<>(ViewContracts.ISubscribleSearch.class);
        ObserverSearchPresenter searchPresenter = attach(new ObserverSearchPresenter(), search);
        // The keyword "质量" matches only the second account's name, so its id is the first result.
        searchPresenter.searchSubscriptions("123", me, "质量");
        assertEquals(other, ((SearchSubscribleResultBean) search.await("showSearchResult")[1]).getData().get(0).getSubscriptionID());
        searchPresenter.loadDefaultSubscriptions("123", me);
        assertEquals(2, ((SubscribleInfoBean) search.await("showInfo")[1]).getData().size());

        Backend.View<ViewContracts.ISubscribleDetails> details = new Backend.View<>(ViewContracts.ISubscribleDetails.class);
        ObserverDetailPresenter detailPresenter = attach(new ObserverDetailPresenter(), details);
        detailPresenter.loadSubscriptionDetail("001", followed);
        assertEquals("安全巡检", ((SubscribleDetailsBean) details.await("showDetails")[1]).getData().getSubscriptionName());
        detailPresenter.updateSubscriptionPush(followed, "0");
        // Push is set to "0" for the followed account; only the arrival of showUnfollowResult is
        // checked.
        details.await("showUnfollowResult");
        detailPresenter.removeUser(followed);
        assertTrue(((String) details.await("showDeleteResult")[1]).contains("success"));

        Backend.View<ViewContracts.IJxHelperView> helper = new Backend.View<>(ViewContracts.IJxHelperView.class);
        attach(new JxHelperPresenter(), helper).loadSubscriptionMenus(followed);
        assertEquals("巡检", ((SubscribleMenusBean) helper.await("showMenus")[1]).getMenus().get(0).getMenuName());
    }

    /**
     * Pairs consecutive arguments as key then value. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps the later value.
     */
    private static ArrayMap<String, String> params(String... keyValues) {
        ArrayMap<String, String> map = new ArrayMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Builds a text chat message between two users under app id 001 with fixed content; only
     * rangeType and the message id vary between callers.
     */
    private static AldemexIMMessageEntity message(String from, String to, String rangeType, String id) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID(from);
        message.setAppID("001");
        message.setFUserID(to);
        message.setFAppID("001");
        message.setRangeType(rangeType);
        message.setMessageType("chat");
        message.setContentType("text");
        message.setWechatType("manual");
        message.setMessageID(id);
        message.setContent("你好");
        return message;
    }
}
