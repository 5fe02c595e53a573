/*
 * Exposes WeChat registration, install checks, app launch, sharing and login to Weex JavaScript,
 * answering through JSCallback. registerApp creates the IWXAPI that every other call uses, so it
 * must run first. Text shares and login send their request at once. Link and image shares build
 * msg and req, then start a DownloadAsyncTask, and onFeedback sends the request once the bitmap
 * arrives. Share and login results reach JavaScript through the static PublishSubject, which
 * addObserver subscribes each callback to.
 */
package org.solmera.plugin.wx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.solmera.plugin.wx.net.DownloadAsyncTask;

@WeexModule
public class WeChatModule extends WXModule implements IFeedBack<Bitmap> {

    private static final String TAG = WeChatModule.class.getSimpleName();

    private final boolean isDebug;
    /**
     * Width and height in pixels of the link thumbnail; any source image is scaled to 150 by 150
     * regardless of its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * These are set by registerApp and are static, so the latest registration applies to every
     * module instance.
     */
    public static String APP_ID = "";
    public static String APP_SECRET = "";
    /**
     * msg and req hold the pending share between a share method and onFeedback; starting another
     * share before the download finishes replaces both.
     */
    private WXMediaMessage msg;
    private SendMessageToWX.Req req;
    /**
     * Stays null until registerApp runs; calls made before that throw inside their try blocks and
     * never invoke their callback.
     */
    private IWXAPI api;
    private Context context;


    /**
     * onFeedback tells link and image shares apart by searching req.transaction for these
     * prefixes, so no prefix may contain another.
     */
    private static final String TYPE_TRANSACTION_TEXT = "text";
    private static final String TYPE_TRANSACTION_WEBPAGE = "webpage";
    private static final String TYPE_TRANSACTION_IMG = "img";
    /**
     * Public and static so values can be emitted on it from outside this instance; as a
     * PublishSubject it delivers only values emitted after a subscriber has joined.
     */
    public static PublishSubject<WeChatAuthInfo> subject;

    public WeChatModule() {
        isDebug = false;
    }

    /**
     * Each call adds one more subscriber. It receives only the next WeChatAuthInfo and is then
     * disposed, so each callback is invoked at most once.
     */
    private void addObserver(JSCallback callback) {
        try {
            // The subject is created on first use and reused afterwards, so every pending callback
            // receives the same next value.
            if (subject == null) {
                subject = PublishSubject.create();
            }
            subject
                    .subscribe(new Observer() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Object value) {
                            // The observer disposes itself before forwarding the value, so later
                            // emissions no longer reach this callback even if it throws.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            onAuthInfo((WeChatAuthInfo) value);
                        }

                        /**
                         * 将收到的数据回调给 JS
                         * @param info
                         */
                        public void onAuthInfo(WeChatAuthInfo info) {
                            callback.invoke(info);
                        }

                        // Errors and completion are ignored, so in those cases the callback is
                        // never invoked.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前 Weex 实例的 Context。
     *
     * @return
     */
    public Context getContext() {
        // The Weex instance's context is used for API creation, toasts, the package manager and
        // the download task's cache directory.
        return mWXSDKInstance.getContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @param appId 包含 appId 和 appSecret 的 JSON
     * @return
     */
    @JSMethod(uiThread = true)
    public Boolean registerApp(String appId, JSCallback callback) {
        boolean result = false;
        try {
            // Expects JSON such as {"appId":"x","appSecret":"y"}; a missing key gives null, and a
            // parse error is caught, leaving the result false and the callback uncalled.
            JSONObject jsonObject = JSONObject.parseObject(appId);
            APP_ID = jsonObject.getString("appId");
            APP_SECRET = jsonObject.getString("appSecret");

            // Each call creates a new api and replaces the previous one.
            api = WXAPIFactory.createWXAPI(getContext(), APP_ID, false);
            // 将该app注册到微信
            result = api.registerApp(APP_ID);
            callback.invoke(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @JSMethod(uiThread = true)
    public boolean isWXAppInstalled(JSCallback callback) {
        boolean result = false;
        try {

            if (api.isWXAppInstalled()) {
                result = true;
                callback.invoke(true);
            } else {
                // 在已安装的应用中查找微信的包名
                List<PackageInfo> list = getContext().getPackageManager().getInstalledPackages(0);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // The match ignores case, and the scan stops at the first hit.
                        if (list.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                            result = true;
                            break;
                        }
                    }
                } else {
                    // A null package list counts as not installed; the callback is still invoked
                    // with false below.
                    result = false;
                }
                callback.invoke(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @JSMethod(uiThread = true)
    public boolean isWXAppSupportApi(JSCallback jsCallback) {
        // 判断是否支持Api
        boolean api1 = false;
        try {
            int apiVersion = api.getWXAppSupportAPI();
            // True only when the reported version is at or above this fixed minimum; the same
            // boolean is sent to JS and returned.
            if (apiVersion >= 0x22000001) {
                api1 = true;
            } else {
                api1 = false;
            }
            jsCallback.invoke(api1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api1;
    }

    @JSMethod(uiThread = true)
    public int getApiVersion(JSCallback jsCallback) {
        try {
            int apiVersion = api.getWXAppSupportAPI();
            jsCallback.invoke(apiVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version reaches JS only through the callback; the return value is always 0.
        return 0;
    }

    @JSMethod(uiThread = true)
    public String getWXAppInstallUrl(JSCallback jsCallback) {
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm";
        try {
            jsCallback.invoke(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @JSMethod(uiThread = true)
    public boolean openWXApp(JSCallback jsCallback) {
        boolean result = false;
        try {
            // The SDK's result is passed straight to the callback; an exception leaves false and
            // skips the callback.
            result = api.openWXApp();
            jsCallback.invoke(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 文本分享，
     *
     * @param textJsonInfo
     * @param callback
     * @return
     */
    @JSMethod(uiThread = true)
    public String shareTextContent(String textJsonInfo, JSCallback callback) {
        try {
            JSONObject textJsonObject = JSONObject.parseObject(textJsonInfo);
            String text = textJsonObject.getString("text");
            // getIntValue yields 0 when "scene" is missing, so that request targets scene 0.
            int scene = textJsonObject.getIntValue("scene");
            // 初始化一个 WXTextObject 对象,填写分享的文本
            if (text == null || text.length() == 0) {
                // Missing or empty text returns without sending anything and without invoking the
                // callback.
                return null;
            } else {
                WXTextObject textObject = new WXTextObject();
                textObject.text = text;
                // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象,填写描述
                msg = new WXMediaMessage();
                msg.mediaObject = textObject;
                msg.description = text;
                // 构建一个 Req
                req = new SendMessageToWX.Req();
                // transaction 字段用于唯一标识一个请求
                req.transaction = buildTransaction(TYPE_TRANSACTION_TEXT);
                req.message = msg;
                // 分享到会话还是朋友圈
                req.scene = scene;

                api.sendReq(req);
                // The request is sent before the callback subscribes; only results emitted after
                // this call reach the callback.
                addObserver(callback);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分享链接新闻页面
     *
     * @param linkJsonInfo
     * @param callback
     * @return
     */
    @JSMethod(uiThread = true)
    public String shareLinkContent(String linkJsonInfo, JSCallback callback) {
        try {
            JSONObject linkJsonObject = JSONObject.parseObject(linkJsonInfo);
            int scene = linkJsonObject.getIntValue("scene");
            String title = linkJsonObject.getString("title");
            String thumbImg = linkJsonObject.getString("thumbImg");
            // The key is read exactly as spelled here, so JS must send "wedpageUrl".
            String webpageUrl = linkJsonObject.getString("wedpageUrl");
            String description = linkJsonObject.getString("description");
            // Starting the download before msg and req are built is fine: this method runs on the
            // UI thread, and onPostExecute is posted to that same thread, so onFeedback runs only
            // after the fields below are set. thumbImg may be a URL or a local path.
            new DownloadAsyncTask(getContext(), this).execute(thumbImg);
            // 初始化一个 WXWebpageObject 对象
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webpageUrl;
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = description;
            // 构建一个 Req
            req = new SendMessageToWX.Req();
            // transaction 字段用于唯一标识一个请求
            req.transaction = buildTransaction(TYPE_TRANSACTION_WEBPAGE);
            req.message = msg;
            // 分享到会话还是朋友圈
            req.scene = scene;
            // 请求在缩略图加载完成后于 onFeedback 中发送
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分享本地照片或网络照片
     *
     * @param pictureJsonInfo
     * @param callback
     * @return
     */
    @JSMethod(uiThread = true)
    public String shareImageContent(String pictureJsonInfo, JSCallback callback) {
        try {
            JSONObject pictureJsonObject = JSONObject.parseObject(pictureJsonInfo);
            int scene = pictureJsonObject.getIntValue("scene");
            String title = pictureJsonObject.getString("title");
            String thumbImg = pictureJsonObject.getString("thumbImg");
            String image = pictureJsonObject.getString("image");
            String description = pictureJsonObject.getString("description");

            DownloadAsyncTask asyncTask = new DownloadAsyncTask(getContext(), this);
            // The full image, not the thumbnail, is downloaded, and it becomes the shared picture
            // in onFeedback.
            asyncTask.execute(image);
            Toast.makeText(getContext(), "图片加载加载中", Toast.LENGTH_SHORT).show();
            // msg has no mediaObject yet; onFeedback attaches a WXImageObject only if the image
            // loaded.
            msg = new WXMediaMessage();
            msg.description = description;
            msg.title = title;

            // 构建一个 Req
            req = new SendMessageToWX.Req();
            // transaction 字段用于唯一标识一个请求
            req.transaction = buildTransaction(TYPE_TRANSACTION_IMG);
            req.message = msg;
            // 分享到会话还是朋友圈
            req.scene = scene;

            // If the image fails to load, no request is sent, so this callback is only reached by
            // a later emission.
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 登录微信,进行授权。这里必须先进行注册
     *
     * @param loginJsonInFo
     * @param callback
     * @return
     */
    @JSMethod(uiThread = true)
    public String login(String loginJsonInFo, JSCallback callback) {
        try {

            JSONObject loginJsonObject = JSONObject.parseObject(loginJsonInFo);
            String title = loginJsonObject.getString("title");
            String scope = loginJsonObject.getString("scope");
            String state = loginJsonObject.getString("state");

            SendAuth.Req request = new SendAuth.Req();
            // scope and state are copied from the JSON unchanged; title is read but not sent.
            request.scope = scope;
            request.state = state;

            // Requires a prior registerApp, since api is dereferenced here.
            api.sendReq(request);
            addObserver(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void testPay(String str) {
    }


    /**
     * Builds a payment request by copying the JSON keys appid, partnerid, prepayid, noncestr,
     * timestamp, package and sign into PayReq, then sends it.
     */
    private void startPay(String payInfo) {
        JSONObject json = JSONObject.parseObject(payInfo);
        if (null != json) {
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            // extData is a fixed string, not taken from the JSON.
            request.extData = "app data"; // optional
            Toast.makeText(getContext(), "正常调起支付", Toast.LENGTH_SHORT).show();
            api.sendReq(request);
        } else {
            Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
            Toast.makeText(getContext(), "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();

        }
    }

    private String buildTransaction(final String type) {
        // buildTransaction("img") gives "img" followed by the current time in milliseconds; a null
        // type gives the digits alone. Two calls in the same millisecond produce the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onFeedback(Bitmap bitmap) {
        // Only link and image shares start a download, so they are the only callers that reach
        // this point; text shares and login never do.
        if (req.transaction.contains(TYPE_TRANSACTION_WEBPAGE)) {
            // A null bitmap skips the thumbnail, and the link request is still sent below.
            if (bitmap != null) {
                // The scaled copy is recycled inside compressToPng, and the original is recycled
                // just after logging.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = Util.compressToPng(thumbBmp, true);
                // Logs the decoded size: a 1000 by 800 ARGB_8888 bitmap is 3,200,000 bytes, logged
                // as "3125  k".
                String size = bitmap.getByteCount() / 1024 + "  k";
                Log.e(TAG, size);
                bitmap.recycle();
            }
        } else {
            if (req.transaction.contains(TYPE_TRANSACTION_IMG)) {
                if (bitmap == null) {
                    // A failed image load shows a toast and returns without sending, so the share
                    // never starts.
                    Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String size = bitmap.getByteCount() / 1024 + "  k";
                Log.e(TAG, size);
                // 将网络图片转换成二进制的数据，回收本地图片。
                WXImageObject imgObj = new WXImageObject();
                // PNG encoding at full quality replaces the downloaded pixels with encoded bytes
                // as the shared image data.
                imgObj.imageData = Util.compressToPng(bitmap, true);
                msg.mediaObject = imgObj;
                bitmap.recycle();
            }
        }
        // Sends the request that the share method prepared, now carrying the thumbnail or image
        // data when loading succeeded.
        api.sendReq(req);
    }

}
