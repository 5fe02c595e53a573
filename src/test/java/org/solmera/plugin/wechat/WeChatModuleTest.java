/*
 * Runs the wechat module end to end under Robolectric. FakeWeChat installs a WeChat package and
 * plays its side, a local WeChatSignInServer answers the sign-in HTTP calls through the
 * wechat.api.baseUrl property, and LocalFiles serves thumbnails by URL. Most tests register first,
 * then call a module method from a Weex page. They either read its JSON answer (code 0 for
 * success, 10000 for failure) or pull the request WeChat received from the started intents and
 * send back a response whose result reaches the page's callback. Bitmaps are compressed through
 * the PngBitmap shadow to keep thumbnails small.
 */
package org.solmera.plugin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldemex.stubs.server.WeChatSignInServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.solmera.plugin.LocalFiles;
import org.solmera.plugin.WeexPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatModuleTest.PngBitmap.class)
public class WeChatModuleTest {
    /**
     * Both go to registerApp and, in the QR test, to the sign-in server, so the two sides hold the
     * same pair.
     */
    private static final String APP_ID = "wx5f1c0a7d2e3b4c6a";
    private static final String SECRET = "8dd4243099db7e4da29f918f73bfd024";

    private WeexPage page;
    private LocalFiles files;
    private WeChatSignInServer signIn;

    @Before
    public void setUp() throws IOException {
        // Installed before the page opens; 0x27000000 is the version getApiVersion is expected to
        // report and isWXAppSupportApi to accept.
        FakeWeChat.install(0x27000000);
        page = WeexPage.open();
        files = new LocalFiles();
        signIn = new WeChatSignInServer();
        // Port 0 lets the server take any free port; its base URL then reaches the module through
        // a system property.
        signIn.start(0);
        System.setProperty("wechat.api.baseUrl", signIn.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping both servers keeps one test's endpoints from reaching
        // the next.
        System.clearProperty("wechat.api.baseUrl");
        signIn.stop();
        files.stop();
    }

    /**
     * Appends a fresh Answer after the given arguments as the callback, then blocks until it is
     * invoked and parses the JSON string it received.
     */
    private JSONObject call(String method, Object... args) {
        WeexPage.Answer answer = new WeexPage.Answer();
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = answer;
        page.call("wechat", method, all);
        return JSON.parseObject((String) answer.await());
    }

    /**
     * Besides answering code 0, registration sets WeChatModule.APP_ID, which FakeWeChat.answer
     * reads.
     */
    private void register() {
        assertEquals(0, call("registerApp", "{\"appId\":\"" + APP_ID + "\",\"appSecret\":\"" + SECRET + "\"}")
                .getIntValue("code"));
    }

    @Test
    public void registerAppRegistersWithWeChat() {
        register();
        assertEquals(APP_ID, WeChatModule.APP_ID);
        Intent registration = null;
        // The registration broadcast is picked by its action among all broadcasts; if several
        // match, the last one is kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
                registration = sent;
            }
        }
        assertTrue(registration.getStringExtra("_mmessage_content").contains(APP_ID));
    }

    @Test
    public void isWXAppInstalledLooksForWeChat() {
        // Before registration the module reports 10000 even though WeChat is installed.
        assertEquals("not registered yet", 10000, call("isWXAppInstalled").getIntValue("code"));
        register();
        assertEquals(0, call("isWXAppInstalled").getIntValue("code"));
        FakeWeChat.uninstall();
        assertEquals(10000, call("isWXAppInstalled").getIntValue("code"));
    }

    @Test
    public void isWXAppSupportApiComparesWeChatsVersion() {
        register();
        assertEquals(0, call("isWXAppSupportApi").getIntValue("code"));
        FakeWeChat.uninstall();
        // After reinstalling with 0x21000000 and registering again, isWXAppSupportApi is expected
        // to reject the older version with 10000.
        FakeWeChat.install(0x21000000);
        register();
        assertEquals(10000, call("isWXAppSupportApi").getIntValue("code"));
    }

    @Test
    public void getApiVersionReportsWeChatsVersion() {
        register();
        JSONObject answer = call("getApiVersion");
        assertEquals(0, answer.getIntValue("code"));
        assertEquals(0x27000000, answer.getJSONObject("data").getIntValue("version"));
    }

    @Test
    public void getWXAppInstallUrlGivesTheDownloadPage() {
        // Called without registering; the answer still carries the download page.
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm",
                call("getWXAppInstallUrl").getJSONObject("data").getString("url"));
    }

    @Test
    public void openWXAppStartsWeChat() {
        register();
        assertEquals(0, call("openWXApp").getIntValue("code"));
        // The activity is checked only after the call's answer arrives; it must be the launcher
        // FakeWeChat declared.
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(FakeWeChat.LAUNCHER, started.getComponent());
    }

    @Test
    public void shareTextReachesWeChatAndItsAnswerTheCallback() {
        register();
        WeexPage.Answer answer = new WeexPage.Answer();
        // Called directly instead of through call(), because call() blocks until the callback
        // fires, and that happens only after WeChat answers below.
        page.call("wechat", "shareTextContent", "{\"text\":\"今天的周报\",\"scene\":1}", answer);
        SendMessageToWX.Req req = request();
        assertEquals(1, req.scene);
        assertEquals("今天的周报", ((WXTextObject) req.message.mediaObject).text);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response echoes the request's transaction, as WeChat's reply carries it.
        resp.transaction = req.transaction;
        Activity entry = FakeWeChat.answer(page.activity, resp);
        // The entry activity is expected to finish itself after passing the response on.
        assertTrue(entry.isFinishing());
        JSONObject data = JSON.parseObject((String) answer.await()).getJSONObject("data");
        assertEquals(0, data.getIntValue("errCode"));
        assertTrue(data.getBooleanValue("res"));
        // ERR_OK maps to res true with 发送成功; the cancel case below maps to res false with 发送取消.
        assertEquals("发送成功", data.getString("errMsg"));
    }

    @Test
    public void shareLinkSendsTheFetchedThumbnail() {
        register();
        // The thumbnail is given as a URL served by LocalFiles, so the module downloads it before
        // sending; hence awaitRequest rather than request.
        String thumb = files.put("/thumb.png", png(Color.RED));
        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("wechat", "shareLinkContent", "{\"scene\":0,\"title\":\"活动\",\"description\":\"报名\","
                + "\"thumbImg\":\"" + thumb + "\",\"wedpageUrl\":\"https://example.org/event\"}", answer);
        WXMediaMessage msg = awaitRequest().message;
        assertEquals("https://example.org/event", ((WXWebpageObject) msg.mediaObject).webpageUrl);
        assertEquals("活动", msg.title);
        assertEquals("报名", msg.description);
        // A non-empty thumbData shows the fetched image was encoded into the message.
        assertTrue(msg.thumbData.length > 0);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // No transaction is set here, and the callback is still expected to get the cancel result.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        FakeWeChat.answer(page.activity, resp);
        JSONObject data = JSON.parseObject((String) answer.await()).getJSONObject("data");
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, data.getIntValue("errCode"));
        assertFalse(data.getBooleanValue("res"));
        assertEquals("发送取消", data.getString("errMsg"));
    }

    @Test
    public void shareImageSendsALocalImage() throws IOException {
        register();
        // A local file path instead of a URL, so the module reads the image from disk.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "poster.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(png(Color.BLUE));
        out.close();
        page.call("wechat", "shareImageContent", "{\"scene\":0,\"image\":\"" + image.getPath() + "\"}",
                new WeexPage.Answer());
        assertTrue(((WXImageObject) awaitRequest().message.mediaObject).imageData.length > 0);
    }

    @Test
    public void shareMusicSendsTheMusic() {
        register();
        page.call("wechat", "shareMusicContent", "{\"scene\":0,\"title\":\"歌\",\"thumbImg\":\""
                + files.put("/m.png", png(Color.GREEN)) + "\",\"musicUrl\":\"https://example.org/song\"}",
                new WeexPage.Answer());
        WXMediaMessage msg = awaitRequest().message;
        assertEquals("https://example.org/song", ((WXMusicObject) msg.mediaObject).musicUrl);
        assertTrue(msg.thumbData.length > 0);
    }

    @Test
    public void shareVideoSendsTheVideo() {
        register();
        page.call("wechat", "shareVideoContent", "{\"scene\":0,\"title\":\"片\",\"thumbImg\":\""
                + files.put("/v.png", png(Color.GRAY)) + "\",\"videoUrl\":\"https://example.org/clip\"}",
                new WeexPage.Answer());
        assertEquals("https://example.org/clip", ((WXVideoObject) awaitRequest().message.mediaObject).videoUrl);
    }

    @Test
    public void shareMiniProgramSendsTheMiniProgram() {
        register();
        // miniprogramType and withShareTicket arrive as strings, and the latter is expected to
        // become boolean true in the request.
        page.call("wechat", "shareMiniProgramContent", "{\"scene\":0,\"title\":\"小程序\",\"thumbImg\":\""
                + files.put("/p.png", png(Color.YELLOW)) + "\",\"webpageUrl\":\"https://example.org/\","
                + "\"miniprogramType\":\"0\",\"userName\":\"gh_0123456789ab\",\"path\":\"pages/index\","
                + "\"withShareTicket\":\"true\"}", new WeexPage.Answer());
        WXMiniProgramObject mini = (WXMiniProgramObject) awaitRequest().message.mediaObject;
        // Only prefixes are checked, so anything appended on the way to WeChat does not fail the
        // test.
        assertTrue(mini.userName.startsWith("gh_0123456789ab"));
        assertTrue(mini.path.startsWith("pages/index"));
        assertTrue(mini.withShareTicket);
    }

    @Test
    public void loginAnswersWithWeChatsCode() {
        register();
        WeexPage.Answer answer = new WeexPage.Answer();
        // login gets an empty JSON object and auth_login below an empty string; both are expected
        // to reach WeChat as a SendAuth request.
        page.call("wechat", "login", "{}", answer);
        JSONObject data = signIn(answer, BaseResp.ErrCode.ERR_OK);
        assertEquals("code-1", data.getString("code"));
        assertEquals("CN", data.getString("country"));
        assertEquals("zh_CN", data.getString("language"));
        assertTrue(data.getBooleanValue("res"));
    }

    @Test
    public void authLoginAnswersARefusal() {
        register();
        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("wechat", "auth_login", "", answer);
        JSONObject data = signIn(answer, BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, data.getIntValue("errCode"));
        assertEquals("发送被拒绝", data.getString("errMsg"));
        assertFalse(data.getBooleanValue("res"));
    }

    @Test
    public void qrCodeLoginGetsTokenAndTicketFromTheSignInService() {
        // The sign-in server is given the same id and secret the module registers with.
        signIn.registerApp(APP_ID, SECRET);
        final List<Runnable> sdkTasks = new CopyOnWriteArrayList<>();
        // Tasks the SDK submits through AsyncTask are collected, not run, so WeChat's QR service
        // is never called; the list only signals how far the module got.
        ShadowPausedAsyncTask.overrideExecutor(sdkTasks::add); // WeChat's QR service is not called
        register();
        page.call("wechat", "authScanLogin", "{}", new WeexPage.Answer());
        // Once a task is queued, the token and ticket are expected to have been issued by the
        // sign-in server.
        WeexPage.waitUntil(() -> !sdkTasks.isEmpty());
        assertNotNull(signIn.tokenOf(APP_ID));
        assertNotNull(signIn.ticketOf(APP_ID));
    }

    /** The sign-in request WeChat got, answered with this code; the page's callback data. */
    private JSONObject signIn(WeexPage.Answer answer, int errCode) {
        // The request is read off the started intents, and its scope and state are checked against
        // what the module asks for. The state is echoed back, and only ERR_OK carries code,
        // country and language.
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(FakeWeChat.nextRequest(page.activity));
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("0902", req.state);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = req.state;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            resp.code = "code-1";
            resp.country = "CN";
            resp.lang = "zh_CN";
        }
        FakeWeChat.answer(page.activity, resp);
        JSONObject reply = JSON.parseObject((String) answer.await());
        // Even a refused sign-in comes back with code 0; the outcome lies in data's errCode and
        // res.
        assertEquals(0, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    private SendMessageToWX.Req request() {
        // Suits only shares that send at once: nextRequest fails immediately if WeChat's intent is
        // not yet among the started activities.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(FakeWeChat.nextRequest(page.activity));
        return req;
    }

    /** For shares that fetch an image first: waits for the request to reach WeChat. */
    private SendMessageToWX.Req awaitRequest() {
        // A one-slot array lets the lambda hand the bundle out, since a lambda can capture only
        // effectively final locals.
        final Bundle[] extras = new Bundle[1];
        WeexPage.waitUntil(() -> {
            // peek leaves the queue untouched on a miss; once anything has started, nextRequest
            // takes over and fails if none of the queued intents is WeChat's.
            Intent next = shadowOf(page.activity).peekNextStartedActivity();
            if (next == null) {
                return false;
            }
            extras[0] = FakeWeChat.nextRequest(page.activity);
            return true;
        });
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(extras[0]);
        return req;
    }

    private static byte[] png(int color) {
        // 200 by 160 pixels of one colour: unpacked that is 200×160×4 = 128,000 bytes, above 64
        // KB, while deflated it is far smaller.
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Android ignores the quality for PNG and always deflates; Robolectric's legacy bitmaps turn
     * quality 100 into an unpacked PNG, which makes every share thumbnail exceed WeChat's 64 KB.
     */
    @Implements(Bitmap.class)
    public static class PngBitmap extends ShadowLegacyBitmap {
        @Implementation
        @Override
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // A PNG request at quality 100 is passed on as 0, so the legacy shadow deflates it;
            // other formats keep the requested quality.
            return super.compress(format, format == Bitmap.CompressFormat.PNG ? 0 : quality, stream);
        }
    }
}
