/*
 * Receives WeChat SDK callbacks for this app and turns them into a WeChatAuthInfo published on
 * WeChatModule.subject. onCreate builds the IWXAPI with WeChatModule.APP_ID and passes the
 * launching intent to handleIntent, which calls back onReq or onResp. onNewIntent does the same
 * when the activity is reused. onResp fills the info from a SendAuth response or from the generic
 * error fields, sets a message by error code, and then finishes the activity.
 */
package org.solmera.plugin.wx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.solmera.plugin.wechat.WeChatAuthInfo;
import org.solmera.plugin.wechat.WeChatModule;

public class WXEntryActivity extends Activity  implements IWXAPIEventHandler
{

    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WeChatModule.APP_ID, false);

        // handleIntent dispatches to onReq or onResp on this activity, so api must be assigned
        // before this call.
        api.handleIntent(getIntent(), this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged, and the activity closes without replying.
        Log.e("", "isShareSuccess");
        finish();
    }

    // 第三方应用发送到微信的请求的响应结果将回调到onResp方法
    @Override
    public void onResp(BaseResp resp) {
        WeChatAuthInfo authInfo;
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
            authInfo = buildAuthInfo((SendAuth.Resp) resp);
            authInfo.code = sendAuth.code;
            authInfo.state = sendAuth.state;
            authInfo.country = sendAuth.country;
        } else {
            // Non-auth responses carry only errCode and errStr, so code, state and country stay
            // unset.
            authInfo = new WeChatAuthInfo();
            authInfo.errCode = resp.errCode;
            authInfo.errMsg = resp.errStr;
        }
        // Each errMsg set above is overwritten here. For example, ERR_USER_CANCEL gives the cancel
        // message, and res is set true only for ERR_OK.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                authInfo.errMsg = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                authInfo.errMsg = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                authInfo.errMsg = "发送成功";
                authInfo.res = true;
                break;
            default:
                authInfo.errMsg = "发送返回";
                break;
        }
        // When no subject has been set, the result is dropped, but the activity still finishes.
        if (WeChatModule.subject != null) {
            WeChatModule.subject.onNext(authInfo);
        }
        finish();
    }

    private WeChatAuthInfo buildAuthInfo(SendAuth.Resp resp) {
        WeChatAuthInfo authInfo = new WeChatAuthInfo();
        authInfo.code = resp.code;
        authInfo.country = resp.country;
        authInfo.errCode = resp.errCode;
        authInfo.language = resp.lang;
        authInfo.state = resp.state;
        return authInfo;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
