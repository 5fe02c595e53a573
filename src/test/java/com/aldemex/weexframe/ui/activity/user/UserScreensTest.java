/*
 * Robolectric tests that walk through the login and account screens the way the program opens
 * them, against a stub back end started once for the class. Each step taps views through click,
 * picks up the screen the last tap started with openNext, and waits with Backend.await for network
 * work to finish. The assertions then read the saved login state (MMKVHelper, UserInfoDBUtils) or
 * the server's user record. Screens that hand back a result are chained by passing the request and
 * result intents by hand with receiveResult.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.arouter.ARouterHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.aldemex.weexframe.util.LanguageLocalUtils;
import com.blankj.rxbus.RxBus;
import com.jx.library.RxHttpUtils;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login and account screens, started as the program starts them, against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Set before any test runs. The tests seed users, enterprises, countries and tokens on it and
     * read SMS codes and user records back from it.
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

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the last startActivity asked for, opened. */
    private static <T extends Activity> T openNext(Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each call consumes one start.
        // Building the activity with that intent passes its extras to the new screen.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Starts the screen without an intent, for screens the test opens directly rather than through
     * a tap.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static void clickRow(RecyclerView list, int position) {
        click(Backend.row(list, position));
    }

    /** A tap; the main looper then runs, which also lets ButterKnife's debounced clicks through again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordLoginThenPersonalInfoWithPhotoThenJoinCompany() throws Exception {
        // The user has no enterprise and is not yet authenticated, so a successful login is
        // followed first by personal info and then by join company.
        String id = server.addUser("13900000001", "secret12", "李工");
        String enterprise = server.addEnterprise("铁建一局");
        UserLoginActivity login = open(UserLoginActivity.class);
        login.etLoginUsername.setText("13900000001");
        login.etLoginPassword.setText("wrong123");
        click(login.mSignButton);
        Backend.await(() -> login.tvErrorMsguserpwd.getVisibility() == View.VISIBLE);
        // A wrong password shows the error line and keeps the login screen open.
        assertFalse(login.isFinishing());

        login.etLoginPassword.setText("secret12");
        click(login.mSignButton);
        Backend.await(login::isFinishing);
        assertEquals("13900000001", MMKVHelper.getUserName());
        // A successful login stores the user name and password in MMKV.
        assertEquals("secret12", MMKVHelper.getPassword());

        // first login: real name, id card and a photo
        PersonInfoActivity info = openNext(PersonInfoActivity.class);
        assertEquals("13900000001", info.loginName);
        // The enter button stays disabled until the photo, the real name and the id number are all
        // filled in.
        assertFalse(info.btnEnterjx.isEnabled());
        click(info.layoutUploadimg);
        // The tap starts an image picker for a result. The request intent is kept so a result can
        // be delivered to it, with a small file written to the cache as the picked photo.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(app().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The label changes to "更换头像" once the photo has been uploaded.
        Backend.await(() -> "更换头像".contentEquals(info.tvChangeheader.getText()));
        info.etInfoUsername.setText("李四");
        info.etInfoIdno.setText("11010519491231002X");
        assertTrue(info.btnEnterjx.isEnabled());
        click(info.btnEnterjx);
        Backend.await(info::isFinishing);
        assertEquals("李四", server.user(id).getString("name"));
        // Submitting stores the name, sets authenticationStatus to 1 and stores the upload path of
        // the photo.
        assertEquals(1, server.user(id).getIntValue("authenticationStatus"));
        assertTrue(server.user(id).getString("photo").contains("files/"));

        // no enterprise yet: search one and join it, then the main screen opens
        JoinCompanyActivity join = openNext(JoinCompanyActivity.class);
        join.etSearchview.setText("一局");
        Backend.await(() -> join.mRecyclerView.getAdapter().getItemCount() == 1);
        clickRow(join.mRecyclerView, 0);
        Backend.await(join::isFinishing);
        assertEquals(enterprise, server.user(id).getString("enterpriseId"));
        // the stored login user the main screen is built from has the enterprise and the photo
        Backend.await(() -> UserLoginActivity.ACTION_MAIN.equals(shadowOf(app()).peekNextStartedActivity().getAction()));
        AldemexUserLoginEntity stored = UserInfoDBUtils.getLoggedInUser();
        assertEquals(enterprise, stored.getEnterpriseId());
        assertEquals(server.user(id).getString("photo"), stored.getPhoto());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String id = server.addUser("13900000002", "secret12", "赵工");
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login.btnCodelogin);
        CLoginBPhoneActivity sms = openNext(CLoginBPhoneActivity.class);
        sms.etCodeloginPhonenumber.setText("13900000002");
        click(sms.btnGetcode);
        // The stub keeps the last code it sent to each number, so the test types that code in.
        Backend.await(() -> server.lastSmsCode("13900000002") != null);
        sms.etCodeloginPhonecode.setText(server.lastSmsCode("13900000002"));
        click(sms.btnCodelogin);
        Backend.await(sms::isFinishing);
        // Code login stores the server's user id for this number.
        assertEquals(id, MMKVHelper.getUserId());
    }

    @Test
    public void registrationNeedsCodeAndAgreement() throws Exception {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login.btnUserregist);
        UserRegistActivity regist = openNext(UserRegistActivity.class);
        regist.etRegistPhonenumber.setText("13900000003");
        click(regist.btnGetcode);
        Backend.await(() -> server.lastSmsCode("13900000003") != null);
        regist.etRegistPhonecode.setText(server.lastSmsCode("13900000003"));
        regist.etRegistPassword.setText("secret12");
        // The code and password are filled in, but the button stays disabled until the agreement
        // box is checked.
        assertFalse(regist.btnRegister.isEnabled());
        regist.btncheckbox.setChecked(true);
        assertTrue(regist.btnRegister.isEnabled());
        click(regist.btnRegister);
        Backend.await(regist::isFinishing);

        // the new account logs in
        UserLoginActivity again = open(UserLoginActivity.class);
        again.etLoginUsername.setText("13900000003");
        again.etLoginPassword.setText("secret12");
        click(again.mSignButton);
        Backend.await(again::isFinishing);
    }

    @Test
    public void resetPasswordFromLoginAndAccountActivation() throws Exception {
        String id = server.addUser("13900000004", "secret12", "钱工");
        UserLoginActivity login = open(UserLoginActivity.class);
        login.etLoginUsername.setText("13900000004");
        click(login.btnForgetpwd);
        ResetPwdActivity reset = openNext(ResetPwdActivity.class);
        // The phone field is prefilled from the login screen's user name. It may contain spaces,
        // so it is compared after removeWhitespace.
        assertEquals("13900000004", reset.removeWhitespace(reset.etRegistPhonenumber.getText().toString()));
        click(reset.btnGetcode);
        Backend.await(() -> server.lastSmsCode("13900000004") != null);
        reset.etRegistPhonecode.setText(server.lastSmsCode("13900000004"));
        reset.etRegistPassword.setText("newpass12");
        click(reset.btnRegister);
        Backend.await(reset::isFinishing);
        assertEquals("newpass12", server.user(id).getString("password"));

        // Activation also sends a code and sets a new password, replacing the one the reset just
        // stored.
        UserActivationActivity activation = open(UserActivationActivity.class);
        activation.etRegistPhonenumber.setText("13900000004");
        click(activation.btnGetcode);
        Backend.await(() -> server.lastSmsCode("13900000004") != null);
        activation.etRegistPhonecode.setText(server.lastSmsCode("13900000004"));
        activation.etRegistPassword.setText("active123");
        click(activation.btnRegister);
        Backend.await(activation::isFinishing);
        assertEquals("active123", server.user(id).getString("password"));
    }

    @Test
    public void accountSafetyChangesPhoneWithCountryCodeAndBindsAndUnbindsWechat() throws Exception {
        String id = Backend.signIn("13900000005", "孙工");
        server.addCountry("英国", "United Kingdom", "+44", "yingguo");
        WeexPage page = WeexPage.open();
        // A Weex page asks for the native AccountSafetyPage through the openNativePage callback,
        // as the web side would.
        page.call("callBack", "openNativePage", "{\"pageName\":\"AccountSafetyPage\"}", new WeexPage.Answer());
        AccountSafetyActivity safety = openNext(AccountSafetyActivity.class);
        Backend.await(() -> "13900000005".contentEquals(safety.tvUserTelephone.getText()));
        assertEquals("未绑定", safety.tvUserWeiXin.getText().toString());

        click(safety.tvUserTelephone);
        // The intent is peeked before openNext consumes it, because the phone change's result must
        // later be delivered to safety against this same request.
        Intent modifyIntent = shadowOf(app()).peekNextStartedActivity();
        ModifyTelephoneActivity modify = openNext(ModifyTelephoneActivity.class);
        // the country code comes from the country list
        click(modify.tvTeleCode);
        ChooseCountryActivity country = openNext(ChooseCountryActivity.class);
        // Searching by the code "44" is expected to find the United Kingdom entry seeded above.
        country.etSearch.setText("44");
        Backend.await(() -> country.recyclerSearchResult.getAdapter().getItemCount() > 0);
        clickRow(country.recyclerSearchResult, 0);
        assertTrue(country.isFinishing());
        // The test forwards the country screen's result itself: the request modify started, plus
        // country's result code and data.
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivityForResult().intent,
                shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+44", modify.tvTeleCode.getText().toString());

        modify.etModifyNewtelephone.setText("13900000015");
        click(modify.btnModifyGetsmscode);
        Backend.await(() -> server.lastSmsCode("13900000015") != null);
        modify.etModifyPhonecode.setText(server.lastSmsCode("13900000015"));
        click(modify.btnModifyConfirm);
        Backend.await(modify::isFinishing);
        // The server now holds the new phone. Delivering modify's result back to safety makes it
        // show the new number.
        assertEquals("13900000015", server.user(id).getString("phone"));
        shadowOf(safety).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        Backend.await(() -> "13900000015".contentEquals(safety.tvUserTelephone.getText()));

        // WeChat's authorisation handed over, then unbound from the same row
        safety.bindWechat("openid-5", "unionid-5");
        Backend.await(() -> "已绑定".contentEquals(safety.tvUserWeiXin.getText()));
        assertEquals("openid-5", server.user(id).getString("openid"));
        click(safety.tvUserWeiXin);
        Backend.await(() -> "未绑定".contentEquals(safety.tvUserWeiXin.getText()));
        // Tapping the bound row unbinds it, and the server's openid goes back to null.
        assertEquals(null, server.user(id).getString("openid"));
    }

    @Test
    public void joinCompanyFromWeexPageRefreshesThePage() throws Exception {
        String id = Backend.signIn("13900000006", "周工");
        String enterprise = server.addEnterprise("中铁建设");
        // The collector is registered before the join so it catches the REFRESH_USER_INFOS post.
        // The list itself is the subscriber that is unregistered at the end.
        List<Object> refresh = Backend.events("REFRESH_USER_INFOS");
        WeexPage page = WeexPage.open();
        page.call("callBack", "openNativePage", "{\"pageName\":\"JoinCompany\"}", new WeexPage.Answer());
        JoinCompanyActivity join = openNext(JoinCompanyActivity.class);
        join.etSearchview.setText("中铁");
        Backend.await(() -> join.mRecyclerView.getAdapter().getItemCount() == 1);
        clickRow(join.mRecyclerView, 0);
        Backend.await(join::isFinishing);
        assertEquals(enterprise, server.user(id).getString("enterpriseId"));
        assertEquals(1, refresh.size());
        RxBus.getDefault().unregister(refresh);
    }

    @Test
    public void changeLanguage() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login.btnChangelanguage);
        ChangeLanguageActivity language = openNext(ChangeLanguageActivity.class);
        // Picking English sets the locale to "en" and closes the screen. A second language screen
        // then switches back, and the test checks that the locale is "zh".
        click(language.tvEnglish);
        assertEquals("en", LanguageLocalUtils.getLocale().getLanguage());
        assertTrue(language.isFinishing());
        click(open(ChangeLanguageActivity.class).tvSimplechinese);
        assertEquals("zh", LanguageLocalUtils.getLocale().getLanguage());
    }

    @Test
    public void webLoginByQrScanAndConfirm() throws Exception {
        Backend.signIn("13900000007", "吴工");
        // the scanQRCode domain is the back end here (another test may have pointed it elsewhere)
        RxHttpUtils.putDomain("scanQRCode", server.getBaseUrl());
        ARouterHelper.navigate("/user/ScanQrcodeLoginActivity");
        ScanQrcodeLoginActivity scan = openNext(ScanQrcodeLoginActivity.class);
        // what the camera view hands over once it reads the code
        scan.onScanQRCodeSuccess("uuid-7");
        WebLoginConfirmActivity confirm = openNext(WebLoginConfirmActivity.class);
        click(confirm.btnWebloginConfirm);
        Backend.await(confirm::isFinishing);
        assertEquals("confirmed", server.scanLoginState("uuid-7"));
    }

    @Test
    public void expiredTokenOrKickOutReturnsToLogin() throws Exception {
        String id = Backend.signIn("13900000008", "郑工");
        server.addEnterprise("中建八局");
        JoinCompanyActivity join = open(JoinCompanyActivity.class);
        join.etSearchview.setText("中建");
        Backend.await(() -> join.mRecyclerView.getAdapter().getItemCount() == 1);
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        login.setUserId(id);
        login.setUserName("郑工");
        // A login user is saved locally so that the IM socket registers as this user. The test
        // then waits until the server sees that user online.
        UserInfoDBUtils.saveUserLogin(login);
        IMMaster.getInstance().connect("127.0.0.1", server.getSocketPort());
        Backend.await(() -> server.isOnline(id));
        // The token is expired only after the list has loaded, so the row click below is the
        // request that the server rejects.
        server.expireToken(MMKVHelper.getToken());
        clickRow(join.mRecyclerView, 0);
        // the socket registered as this user closes with the session
        Backend.await(() -> MMKVHelper.getToken().isEmpty() && !server.isOnline(id));
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the IM server signed this device out
        MMKVHelper.saveToken(server.issueToken(id));
        open(AccountSafetyActivity.class);
        RxBus.getDefault().post("", "KICKOUT");
        // No wait here: the KICKOUT post is expected to start the login screen and clear the token
        // within the post call itself.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MMKVHelper.getToken());
    }
}
