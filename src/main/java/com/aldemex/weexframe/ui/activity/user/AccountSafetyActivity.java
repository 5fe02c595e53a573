/*
 * Loads the user's phone number and WeChat binding state from the server and shows them. It offers
 * three actions: changing the phone through a sub-screen that returns a result, changing the
 * password with the number handed over as a sticky RxBus event, and binding or unbinding WeChat.
 * The telephone and wechatBound fields hold the last loaded values and decide what onClick does.
 * onClick only starts WeChat authorization; the binding itself is sent when bindWechat is called
 * with the returned openid and unionid. Both bind and unbind go through submit, which reloads the
 * user after a successful call.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;

import io.reactivex.Observable;

/**
 * 账号安全：更换手机号、修改密码、绑定/解绑微信（Weex 页 "AccountSafetyPage" 打开）
 */
public class AccountSafetyActivity extends BaseMvpActivity {
    /**
     * Matched in onActivityResult so that the user is reloaded only after the phone screen started
     * here returns.
     */
    private static final int REQUEST_MODIFY_PHONE = 0x41;

    TitleBar titleBar;
    TextView tvUserTelephone;
    TextView tvUserWeiXin;

    /**
     * Starts as "" so the phone and password screens receive an empty string, not null, if they
     * are opened before the first load finishes.
     */
    private String telephone = "";
    /**
     * Stays false until a load succeeds, so a tap on the WeChat row before then starts
     * authorization rather than an unbind.
     */
    private boolean wechatBound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("账号与安全");
    }

    @Override
    protected void initData() {
        initTitleBar(titleBar);
        loadUser();
    }

    private void loadUser() {
        ArrayMap<String, String> params = new ArrayMap<>();
        Apis.INSTANCE.addToken(params);
        params.put("sign", "");
        RxHttpUtils.createApi(ApiService.class).queryUser(params)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        JSONObject json = JSONObject.parseObject(body);
                        JSONObject data = json.getJSONObject("data");
                        // Any resultCode other than 200, or a missing data object, counts as
                        // failure. The server message is toasted and the fields and views keep
                        // their previous values.
                        if (json.getIntValue("resultCode") != 200 || data == null) {
                            ToastUtils.showShort(json.getString("message"));
                            return;
                        }
                        // A missing phone becomes "", so neither the text view nor the extra
                        // passed to the phone screen ever holds null.
                        telephone = data.getString("phone") == null ? "" : data.getString("phone");
                        // fastjson's getBooleanValue yields false when the key is absent, so a
                        // missing field reads as not bound.
                        wechatBound = data.getBooleanValue("wechatBound");
                        tvUserTelephone.setText(telephone);
                        tvUserWeiXin.setText(wechatBound ? "已绑定" : "未绑定");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_useinfo_telephone:
                startActivityForResult(new Intent(this, ModifyTelephoneActivity.class).putExtra("telephone", telephone),
                        REQUEST_MODIFY_PHONE);
                break;
            case R.id.layout_modifypwd:
                // Posted sticky so that ResetPwdActivity can still receive the number under tag
                // "phoneNumber" when it subscribes after this post.
                RxBus.getDefault().postSticky(telephone, "phoneNumber");
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_user_tencentwx:
                // The choice follows the last loaded state. If bound, an unbind request carrying
                // only the token is sent. If not, WeChat authorization starts with
                // "weexframe_bind" passed as it stands.
                if (wechatBound) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    Apis.INSTANCE.addToken(params);
                    submit(RxHttpUtils.createApi(ApiService.class).unbindWechat(params));
                } else {
                    UserLoginActivity.requestWechatAuth(this, "weexframe_bind");
                }
                break;
            default:
                break;
        }
    }

    /** 微信授权得到的 openid/unionid 绑定到当前账号 */
    public void bindWechat(String openid, String unionid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Apis.INSTANCE.addToken(params);
        params.put("openid", openid);
        params.put("unionid", unionid);
        submit(RxHttpUtils.createApi(ApiService.class).bindWechatUser(params));
    }

    private void submit(Observable<SimpleResponse> call) {
        call.compose(Transformer.<SimpleResponse>switchSchedulers())
                .subscribe(new CommonObserver<SimpleResponse>() {
                    @Override
                    protected void onSuccess(SimpleResponse response) {
                        // The message is toasted and loadUser runs on every success callback,
                        // whatever resultCode the response holds, so the rows are re-read from the
                        // server either way.
                        ToastUtils.showShort(response.getMessage());
                        loadUser();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled phone change leaves the shown number untouched; only RESULT_OK triggers a
        // reload.
        if (requestCode == REQUEST_MODIFY_PHONE && resultCode == RESULT_OK) {
            loadUser();
        }
    }
}
