/*
 * Bridges Weex JavaScript calls to the WeChat open SDK: app registration, install and version
 * checks, sharing of text, links, images, music, video and mini programs, OAuth login, and a
 * QR-code scan login that runs as a chain of network requests. Each JS method answers its
 * JSCallback with a JSResponseInfo string whose code is 0 for success or 10000 for failure. Share
 * methods build a WXMediaMessage and SendMessageToWX.Req in the shared msg and req fields; those
 * that need a picture download it first and send from onFeedback. Login and share results come
 * back through the static PublishSubject subject and are relayed to the callback of the most
 * recent addObserver call. registerApp has to run first, because it creates the api and handler
 * that most other methods use.
 */
package org.solmera.plugin.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONObject;
import org.solmera.plugin.wechat.bean.JSResponseInfo;
import org.solmera.plugin.wechat.net.DownloadAsyncTask;
import org.solmera.plugin.wechat.utils.EncryptUtils;
import org.solmera.plugin.wechat.utils.NetworkUtil;

/**
 * 微信的Module
 */
@WeexModule
public class WeChatModule extends WXModule implements IFeedBack<Bitmap> {

    // 微信开放平台申请到的app id
    public static String APP_ID = "";
    /**
     * Set by registerApp and sent as the secret query parameter of the access-token request in
     * getToken; static, so every module instance shares the last registered value.
     */
    public static String APP_SECRET = "";

    private static final String TAG = WeChatModule.class.getSimpleName();

    private static final int THUMB_SIZE = 150;

    /**
     * Source of the random part of the nonce that scanLogin signs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null until registerApp succeeds; a method that uses it before then throws a
     * NullPointerException, which its catch turns into code 10000.
     */
    private IWXAPI api;
    /**
     * The message being built by the current share call; each share method overwrites it, so
     * downloadAndSend snapshots it together with req.
     */
    private WXMediaMessage msg;
    /**
     * Paired with msg; onFeedback reads its transaction prefix to decide what to do with the
     * downloaded bitmap.
     */
    private SendMessageToWX.Req req;
    private Context context;
    /**
     * Created in registerApp and handed to NetworkUtil so that the scan-login responses come back
     * through MyHandler.
     */
    private Handler handler;

    /**
     * These type strings serve both as the transaction prefix built by buildTransaction and as the
     * keys that onFeedback matches with contains; none of them contains another, so each prefix
     * selects exactly one branch there.
     */
    private static final String TYPE_TRANSACTION_TEXT = "text"; //文字
    private static final String TYPE_TRANSACTION_IMG = "img";  //大图
    private static final String TYPE_TRANSACTION_WEBPAGE = "webpage"; //网页图
    private static final String TYPE_TRANSACTION_MUSIC = "music";
    private static final String TYPE_TRANSACTION_VIDEO = "video";
    private static final String TYPE_TRANSACTION_MINI = "miniProgram";

    /**
     * Created lazily by addObserver; it is public so that code outside this class can emit auth
     * results into it, and nothing in this class calls onNext.
     */
    public static PublishSubject<WeChatAuthInfo> subject;

    /**
     * Subscription of the currently active observer; it is disposed before a new observer
     * subscribes, so only the latest callback receives results.
     */
    private static Disposable authDisposable;

    /** Answers a share that could not be sent with code 10000. */
    private static void answerFailure(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        response.code = 10000;
        // A null callback is tolerated and simply not answered.
        if (callback != null) {
            callback.invoke(response.toString());
        }
    }

    /**
     * Replaces any earlier subscription with a new observer bound to this callback, so a result
     * emitted after a later share or login call reaches only that later callback. A PublishSubject
     * does not replay, so anything emitted before this subscription is lost. Every exception is
     * caught and only printed, so a failure here does not reach the caller.
     */
    private void addObserver(final JSCallback callback) {
        try {
            if (subject == null) {
                subject = PublishSubject.create();
            }
            if (authDisposable != null) {
                authDisposable.dispose();
            }
            // The raw Observer type makes onNext take Object; the cast to WeChatAuthInfo throws
            // for any other type, and that exception is caught and printed.
            subject.subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Storing the disposable here lets the next addObserver call cancel this
                    // observer.
                    authDisposable = disposable;
                }

                @Override
                public void onNext(Object t) {
                    try {
                        sendAuthInfo((WeChatAuthInfo) t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                // Copies the auth fields into a JSON object and sends it as response.data;
                // response.code is not set here and keeps its initial JSResponseInfo value, and
                // org.json drops any key whose value is null.
                public void sendAuthInfo(WeChatAuthInfo t) {
                    try {
                        JSResponseInfo response = new JSResponseInfo();
                        JSONObject data = new JSONObject();
                        data.put("errCode", t.errCode);
                        data.put("code", t.code);
                        data.put("res", t.res);
                        data.put("country", t.country);
                        data.put("errMsg", t.errMsg);

                        data.put("language", t.language);
                        data.put("country", t.country);
                        response.data = data;
                        callback.invoke(response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A context set through setContext takes priority over the one from the Weex instance that
     * owns this module.
     */
    public Context getContext() {
        if (context == null) {
            return mWXSDKInstance.getContext();
        } else {
            return context;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Parses appId and appSecret with fastjson, stores them in the static fields, creates the API
     * without signature checking and returns 0 only when the SDK accepts registration. Malformed
     * or null params throw and give 10000, and the earlier APP_ID stays in place. The finally
     * block answers the callback on every path.
     */
    @JSMethod(uiThread = true)
    public void registerApp(String params, JSCallback callback) { /** JSONObject  **/
        JSResponseInfo response = new JSResponseInfo();
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            APP_ID = param.getString("appId");
            APP_SECRET = param.getString("appSecret");
            api = WXAPIFactory.createWXAPI(getContext(), APP_ID, false);
            response.code = api.registerApp(APP_ID) ? 0 : 10000;
            // Runs on the UI thread because of uiThread = true, so the no-argument Handler is
            // bound to the main looper, and the network results dispatched by MyHandler are
            // handled there.
            handler = new MyHandler();
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void isWXAppInstalled(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            boolean isInstall = api.isWXAppInstalled();
            if (!isInstall) {
                // Fallback used when the SDK reports the app as missing: it scans the installed
                // packages for the WeChat package name, ignoring case, and counts a match as
                // installed.
                List<PackageInfo> pInfos = getContext().getPackageManager().getInstalledPackages(0);
                if (pInfos != null) {
                    for (int i = 0; i < pInfos.size(); i++) {
                        String pn = pInfos.get(i).packageName;
                        if (pn.equalsIgnoreCase("com.tencent.mm")) {
                            isInstall = true;
                            break;
                        }
                    }
                }
            }
            response.code = isInstall ? 0 : 10000;
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void isWXAppSupportApi(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            // Gives 0 only when the supported API level reported by the installed app is at least
            // this fixed threshold; a missing app or a null api leads to 10000.
            response.code = api.getWXAppSupportAPI() >= 570425345 ? 0 : 10000;
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void getApiVersion(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            // The raw level is returned under data.version, with code 0.
            int version = api.getWXAppSupportAPI();
            response.code = 0;
            JSONObject data = new JSONObject();
            data.put("version", version);
            response.data = data;
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void getWXAppInstallUrl(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            // The URL is a fixed constant, so the failure path is reached only if the JSON put
            // throws.
            response.code = 0;
            JSONObject data = new JSONObject();
            String url = "https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm";
            data.put("url", url);
            response.data = data;
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void openWXApp(JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            response.code = api.openWXApp() ? 0 : 10000;
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
        } finally {
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void shareTextContent(String params, JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            String text = param.getString("text");
            int scene = param.getIntValue("scene");
            // Null or empty text returns without sending anything and without answering the
            // callback.
            if (text == null || text.length() == 0) return;
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
            // 用WXTextObject对象初始化一个WXMediaMessage对象
            msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // 发送文本类型的消息时，title字段不起作用
            msg.description = text;
            req = new SendMessageToWX.Req();
            // For example, at millisecond 1234 the transaction is "text1234".
            req.transaction = buildTransaction(TYPE_TRANSACTION_TEXT);
            req.message = msg;
            req.scene = scene;
            // 调用api接口发送数据到微信
            Logger.e("请求是否发送成功：" + api.sendReq(req));
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            answerFailure(callback);
        }
    }

    @JSMethod(uiThread = true)
    public void shareLinkContent(String params, final JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            int scene = param.getIntValue("scene");
            String title = param.getString("title");
            String thumbImg = param.getString("thumbImg");
            // The URL is read from the key wedpageUrl exactly as spelled here.
            String url = param.getString("wedpageUrl");
            String description = param.getString("description");

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // This constructor also sets msg.mediaObject to the webpage object.
            msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_TRANSACTION_WEBPAGE);
            req.message = msg;
            req.scene = scene;

            // 下载缩略图，完成后在 onFeedback 中发送到微信
            downloadAndSend(thumbImg);
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            answerFailure(callback);
        }


    }

    @JSMethod(uiThread = true)
    public void shareImageContent(String params, final JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            int scene = param.getIntValue("scene");
            String title = param.getString("title");
            String thumbImg = param.getString("thumbImg");
            String imgUrl = param.getString("image");
            String description = param.getString("description");

            // No mediaObject is set yet; onFeedback attaches a WXImageObject built from the
            // downloaded picture, and if the download yields no bitmap, nothing is sent.
            msg = new WXMediaMessage();
            msg.description = description;
            msg.title = title;
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_TRANSACTION_IMG);
            req.message = msg;
            req.scene = scene;
            // 下载图片，完成后在 onFeedback 中发送到微信

            downloadAndSend(imgUrl);
            // Shown at once, while the download is still running in the background.
            Toast.makeText(getContext(), "图片加载加载中", Toast.LENGTH_SHORT).show();
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            answerFailure(callback);
        }
    }

    @JSMethod(uiThread = true)
    public void shareMusicContent(String params, final JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            int scene = param.getIntValue("scene");
            String title = param.getString("title");
            String description = param.getString("description");
            String thumbImg = param.getString("thumbImg");
            String musicUrl = param.getString("musicUrl");
            String musicLowBandUrl = param.getString("musicLowBandUrl");
            String musicDataUrl = param.getString("musicDataUrl");
            String musicLowBandDataUrl = param.getString("musicLowBandDataUrl");

            // Despite the variable name, this holds the music object; all four URLs are passed on
            // unchecked and may be null.
            WXMusicObject webpage = new WXMusicObject();
            webpage.musicUrl = musicUrl;
            webpage.musicLowBandUrl = musicLowBandUrl;
            webpage.musicDataUrl = musicDataUrl;
            webpage.musicLowBandDataUrl = musicLowBandDataUrl;
            msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = title;
            msg.description = description;
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_TRANSACTION_MUSIC);
            req.message = msg;
            req.scene = scene;
            downloadAndSend(thumbImg);
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            answerFailure(callback);
        }
    }

    @JSMethod(uiThread = true)
    public void shareVideoContent(String params, final JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            int scene = param.getIntValue("scene");
            String title = param.getString("title");
            String description = param.getString("description");
            String thumbImg = param.getString("thumbImg");
            String videoUrl = param.getString("videoUrl");
            String videoLowBandUrl = param.getString("videoLowBandUrl");
            // The video URLs are copied as given; the thumbnail download decides when the message
            // is sent.
            WXVideoObject webpage = new WXVideoObject();
            webpage.videoUrl = videoUrl;
            webpage.videoLowBandUrl = videoLowBandUrl;
            msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = title;
            msg.description = description;
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_TRANSACTION_VIDEO);
            req.message = msg;
            req.scene = scene;
            downloadAndSend(thumbImg);
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            answerFailure(callback);
        }
    }

    @JSMethod(uiThread = true)
    public void shareMiniProgramContent(String params, final JSCallback callback) {
        try {
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(params);
            int scene = param.getIntValue("scene");
            String title = param.getString("title");
            String description = param.getString("description");
            String thumbImg = param.getString("thumbImg");
            String webpageUrl = param.getString("webpageUrl");
            String miniprogramType = param.getString("miniprogramType");
            String userName = param.getString("userName");
            String path = param.getString("path");
            String withShareTicket = param.getString("withShareTicket");

            WXMiniProgramObject webpage = new WXMiniProgramObject();
            webpage.webpageUrl = webpageUrl;
            // A missing or non-numeric miniprogramType throws NumberFormatException, which sends
            // the request to the catch below and gives code 10000.
            webpage.miniprogramType = Integer.parseInt(miniprogramType);
            webpage.userName = userName;
            webpage.path = path;
            // Boolean.parseBoolean gives true only for "true", ignoring case; null or any other
            // text gives false.
            webpage.withShareTicket = Boolean.parseBoolean(withShareTicket);
            msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = title;
            msg.description = description;
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_TRANSACTION_MINI);
            req.message = msg;
            req.scene = scene;
            downloadAndSend(thumbImg);
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            JSResponseInfo response = new JSResponseInfo();
            response.code = 10000;
            callback.invoke(response.toString());
        }
    }

    /**
     * Not exposed to JS; it delegates with null params, which auth_login ignores anyway.
     */
    @Deprecated
    public void login(JSCallback callback) {

        auth_login(null, callback);
    }

    @JSMethod(uiThread = true)
    @Deprecated
    public void login(String params, JSCallback callback) {
        auth_login(params, callback);
    }

    public void auth_login(JSCallback callback) {

        auth_login(null, callback);
    }

    @JSMethod(uiThread = true)
    public void auth_login(String params, JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "0902";
            Logger.e("请求是否发送成功：" + api.sendReq(req));
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
            if (callback != null) {
                callback.invoke(response.toString());
            }
        }
    }


    /**
     * Starts the scan-login chain: getToken sends a request tagged 1, MyHandler passes the token
     * to getSdkTicket tagged 6, and MyHandler then passes the ticket to scanLogin. The callback is
     * used here only when the first request cannot be started, and getToken rethrows so that this
     * catch sees that failure.
     */
    @JSMethod(uiThread = true)
    public void authScanLogin(String params, JSCallback callback) {
        JSResponseInfo response = new JSResponseInfo();
        try {
            getToken();
        } catch (Exception e) {
            e.printStackTrace();
            response.code = 10000;
            callback.invoke(response.toString());
        }


    }

    // 微信接口地址：设置了系统属性 wechat.api.baseUrl 时使用它（如本机的登录服务），否则用微信的服务器
    private static String apiBaseUrl() {
        // A configured value without a trailing slash gets one added, so "x" becomes "x/", and
        // every path below can be appended directly.
        String configured = System.getProperty("wechat.api.baseUrl");
        if (configured == null || configured.isEmpty()) {
            return "https://api.weixin.qq.com/";
        }
        return configured.endsWith("/") ? configured : configured + "/";
    }

    // 获取access token  第一次请求
    private void getToken() {
        try {
            NetworkUtil.sendRequest(handler,
                    String.format(apiBaseUrl() + "cgi-bin/token?grant_type=%s&appid=%s&secret=%s",
                            "client_credential", APP_ID, APP_SECRET), 1);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // 获取 sdk ticket 第二次请求 参数 access token
    private void getSdkTicket(String access_token) {
        try {
            NetworkUtil.sendRequest(handler,
                    String.format(apiBaseUrl() + "cgi-bin/ticket/getticket?access_token=%s&type=%s",
                            access_token, "2"), 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 微信二维码扫码登录
    private void scanLogin(String sdk_ticket) {
        // The nonce is "noncestr" followed by a non-negative random int below Integer.MAX_VALUE,
        // and the timestamp is whole seconds, so 1234567 ms gives "1234".
        String appId = APP_ID;
        String noncestr = "noncestr" + RANDOM.nextInt(Integer.MAX_VALUE);
        String timestamp = "" + System.currentTimeMillis() / 1000L;  //时间戳

        // 生成签名
        String unsignedString = String.format("appId=%s&noncestr=%s&sdk_ticket=%s&timestamp=%s",
                appId, noncestr, sdk_ticket, timestamp);
        String signature = EncryptUtils.encrypt(unsignedString.getBytes());

        // The scan-login flow reports through these listener callbacks: a QR image as bytes, a
        // scan event and a final error code with an auth code; each step is logged here.
        DiffDevOAuthFactory.getDiffDevOAuth().auth(appId, "snsapi_userinfo", noncestr, timestamp, signature,
                new OAuthListener() {
                    @Override
                    public void onAuthGotQrcode(String statusCode, byte[] qrPicArray) {
                        Logger.e("\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\u83b7\u53d6\u4e8c\u7ef4\u7801\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e");
                        NBSBitmapFactoryInstrumentation.decodeByteArray(qrPicArray, 0, qrPicArray.length);
                    }

                    @Override
                    public void onQrcodeScanned() {
                        Logger.e("\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\u4e8c\u7ef4\u7801\u88ab\u626b\u63cf\u4e86\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e");
                    }

                    @Override
                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                        Logger.e("～用户点击授权后，回调改接口～oAuthErrCode：" + errCode.getCode() + " 内容：" + authCode);
                    }
                });
    }


    public void testPay(String params) {
    }

    // 用服务器返回的支付参数发起微信支付
    private void startPay(String result) {
        // 微信支付参数配置
        com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(result);
        if (dataObj != null) {
            PayReq req = new PayReq();
            req.appId = dataObj.getString("appid");
            req.partnerId = dataObj.getString("partnerid");
            req.prepayId = dataObj.getString("prepayid");
            req.nonceStr = dataObj.getString("noncestr");
            req.timeStamp = dataObj.getString("timestamp");
            req.packageValue = dataObj.getString("package");
            req.sign = dataObj.getString("sign");
            // extData is a fixed value that the SDK passes back with the payment result.
            req.extData = "app data"; // optional
            Toast.makeText(getContext(), "正常调起支付", Toast.LENGTH_SHORT).show();
            Logger.e("请求是否发送成功：" + api.sendReq(req));
        } else {
            Logger.d("PAY_GET", "返回错误" + dataObj.getString("retmsg"));
            Toast.makeText(getContext(), "返回错误" + dataObj.getString("retmsg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefixes the type to the current time in milliseconds, so requests of different types stay
     * tellable apart in onFeedback; a null type gives the bare time. Two calls of the same type
     * within the same millisecond get equal transactions.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Captures msg and req at call time and restores them just before delegating to onFeedback,
     * because another share call may have replaced the fields while the download ran; without
     * this, a bitmap could be attached to the wrong message.
     */
    private void downloadAndSend(String url) {
        final WXMediaMessage shareMsg = msg;
        final SendMessageToWX.Req shareReq = req;
        new DownloadAsyncTask(getContext(), new IFeedBack<Bitmap>() {
            @Override
            public void onFeedback(Bitmap bitmap) {
                msg = shareMsg;
                req = shareReq;
                WeChatModule.this.onFeedback(bitmap);
            }
        }).execute(url);
    }

    /**
     * 图片下载完成后的回调，补全消息内容后发送到微信
     */
    @Override
    public void onFeedback(Bitmap bitmap) {
        // Chooses by transaction prefix: thumbnail types get an optional 150 by 150 thumbnail,
        // while the image type needs the bitmap as its content. Every other prefix, such as text,
        // is sent unchanged. Any exception, for example a null req or api when registerApp was not
        // called, is caught and only logged.
        try {
            if (req.transaction.contains(TYPE_TRANSACTION_WEBPAGE) ||
                    req.transaction.contains(TYPE_TRANSACTION_MUSIC) ||
                    req.transaction.contains(TYPE_TRANSACTION_VIDEO) ||
                    req.transaction.contains(TYPE_TRANSACTION_MINI)) {
                if (bitmap != null) {
                    // createScaledBitmap forces both sides to 150, so a picture that is not square
                    // is stretched rather than cropped.
                    Bitmap b = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    msg.thumbData = Util.bitmapToPngBytes(b, true);
                    // Logs the decoded size in KiB with integer division; a 600 by 400 ARGB_8888
                    // bitmap is 960000 bytes and logs as 937.
                    Logger.e(bitmap.getByteCount() / 1024+ "  k");
                    // Only the original is recycled here; the scaled copy b is handed to
                    // Util.bitmapToPngBytes.
                    bitmap.recycle();
                }
            } else if (req.transaction.contains(TYPE_TRANSACTION_IMG)) {
                if (bitmap == null) {
                    Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.e(bitmap.getByteCount() / 1024 + "  k");
                WXImageObject media = new WXImageObject();
                // The full-size bitmap is encoded as it is, with no scaling, so a large picture
                // produces a large imageData payload.
                media.imageData = Util.bitmapToPngBytes(bitmap, true);
                msg.mediaObject = media;
                bitmap.recycle();
            }
            // 调用api接口发送数据到微信

            Logger.e("请求是否发送成功：" + api.sendReq(req));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("请先进行初始化");
        }
    }

    /**
     * Receives the NetworkUtil responses on the looper of the thread that created it in
     * registerApp. msg.what selects the step: 1 carries the access-token reply and 6 the ticket
     * reply, and any other value is ignored. The body text arrives in the Bundle under "result".
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                int what = msg.what;
                String result = msg.getData().getString("result");
                // A null or unparseable result leaves dataObj null, so the getString call below
                // throws and the catch only logs the error, which ends the chain.
                com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(result);
                switch (what) {
                    case 1:   // 拿到 access token 后获取 sdk ticket
                    {
                        String access_token = dataObj.getString("access_token");
                        getSdkTicket(access_token);
                        break;
                    }
                    case 6: {    // 微信扫码 登录
                        String sdk_ticket = dataObj.getString("ticket");
                        scanLogin(sdk_ticket);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
