/*
 * Signs a user in with account and password through UserLoginPresenter. It also provides static
 * steps that other screens reuse: afterLogin stores the user and picks the next screen, and
 * enterMain starts the main screen in a fresh task. refreshUserAndEnterMain reloads the user from
 * the server first, and requestWechatAuth starts WeChat authorisation. The sign-in button follows
 * whether both fields have text, and showLoginResult saves the entered credentials before handing
 * off to afterLogin. Forgot-password posts the typed account as a sticky "phoneNumber" event,
 * which ResetPwdActivity reads.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.utils.ViewStyleHelper;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.arouter.ARouterHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.presenters.user.UserLoginPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.lornelor.entity.user.ULoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 账号密码登录；首次登录（未实名）先去完善个人信息，否则进入主界面
 */
@CreatePresenter(presenter = UserLoginPresenter.class)
public class UserLoginActivity extends BaseMvpActivity<UserLoginPresenter> implements ViewContracts.IUserLoginView {
    /** MainJXLActivity 的 intent-filter action（navigator.loadRootPage 的 nativeAction 也用它） */
    public static final String ACTION_MAIN = "com.aldemex.weexframe.action.MAIN";
    /** 完善个人信息页的路由 */
    public static final String ROUTE_PERSON_INFO = "/user/PersonInfoActivity";
    /** 微信开放平台的 AppID（设置 wechat.appId） */
    static final String WECHAT_APP_ID = System.getProperty("wechat.appId", "");

    ImageView imvLogo;
    TextView btnChangelanguage;
    TextView btnUserregist;
    EditText etLoginUsername;
    EditText etLoginPassword;
    View vLineEtname;
    View vLineEtpwd;
    Button mSignButton;
    TextView btnWeixinlogin;
    TextView tvErrorMsgusername;
    TextView tvErrorMsguserpwd;
    ImageView imvClosephone;
    ImageView imvClosepwd;
    TextView btnForgetpwd;
    TextView btnCodelogin;
    TextView tvWelcomeToGD;

    /**
     * Captured when sign-in is tapped, so showLoginResult saves and forwards the exact values the
     * request used.
     */
    private String loginName;
    private String password;

    /**
     * 登录成功后的去处：记下用户，未实名的先完善个人信息，否则进主界面并通知消息页连接 IM
     */
    public static void afterLogin(Activity activity, AldemexUserLoginEntity user, String loginName, String password) {
        // Saved first, so the stored user exists whichever screen comes next.
        UserInfoDBUtils.saveUserLogin(user);
        // The info screen is used only for an unverified user (status 0) with a non-empty
        // password, and that screen passes the password on when it submits. Status 0 with an empty
        // password goes straight to the main screen.
        if (user.getAuthenticationStatus() == 0 && !TextUtils.isEmpty(password)) {
            // Name and ID start blank. The flag is true when the user has no enterprise id.
            ARouterHelper.navigateWithLoginInfo(activity, ROUTE_PERSON_INFO, "", "", user.getPhoto(),
                    TextUtils.isEmpty(user.getEnterpriseId()), loginName, password);
        } else {
            enterMain(activity);
        }
        // The calling screen closes on both paths.
        activity.finish();
    }

    /** 向微信请求授权（state 区分登录与绑定）；未安装微信时只提示 */
    static void requestWechatAuth(Activity activity, String state) {
        // Creates a new API object on each call. When WeChat is missing, no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The caller chooses the state, for example onClick passes "weexframe_login".
        req.state = state;
        api.sendReq(req);
    }

    /** 进入主界面（它发出 INIT_IMSOCKET，消息页收到后连接 IM） */
    public static void enterMain(Activity activity) {
        // Resolved by action within this package only. The flags clear earlier activities, so back
        // does not lead to the login screens.
        Intent intent = new Intent(ACTION_MAIN).setPackage(activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** 保存个人信息或加入企业后：先把最新的用户信息存到本地（同“我的”页刷新），再进入主界面 */
    public static void refreshUserAndEnterMain(Activity activity) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", MMKVHelper.getToken());
        params.put("sign", "");
        RxHttpUtils.createApi(ApiService.class).queryUser(params)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        JSONObject json = JSONObject.parseObject(body);
                        if (json.getIntValue("resultCode") == 200) {
                            JSONObject data = json.getJSONObject("data");
                            // data belongs to json, so the blanked lists also appear in the string
                            // cached just below.
                            data.put("projectList", "");
                            data.put("businessProjectList", "");
                            MMKVHelper.saveValue("login_user_info_cache", json.toString());
                            AldemexUserLoginEntity user = JSONObject.parseObject(data.toJSONString(), AldemexUserLoginEntity.class);
                            // The project list string comes from originalPositionList, the token
                            // from local storage, and the id is copied from userId before saving.
                            user.setProjectListString(data.getString("originalPositionList"));
                            user.setToken(MMKVHelper.getToken());
                            user.setId(user.getUserId());
                            UserInfoDBUtils.saveUserLogin(user);
                        }
                        // The main screen is entered after a 200, after any other code, and in
                        // onError. A failed refresh therefore never blocks the user; only the
                        // local copy is left unchanged.
                        enterMain(activity);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        enterMain(activity);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initViews() {
        // Pre-fills the saved user name. The button follows that name alone until a change handler
        // runs.
        etLoginUsername.setText(MMKVHelper.getUserName());
        mSignButton.setEnabled(!TextUtils.isEmpty(etLoginUsername.getText()));
    }

    @Override
    protected void initData() {
    }

    public void onUsernameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtname);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtname);
        }
    }

    public void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            ViewStyleHelper.setStatusbarBackground(vLineEtpwd);
        } else {
            ViewStyleHelper.setHintBackground(vLineEtpwd);
        }
    }

    /** 用户名 */
    public void onUsernameChanged(Editable s) {
        imvClosephone.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        tvErrorMsgusername.setVisibility(View.INVISIBLE);
        // Needs both fields; each handler reads the other field directly.
        mSignButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etLoginPassword.getText()));
    }

    /** 密码 */
    public void onPasswordChanged(Editable s) {
        imvClosepwd.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        tvErrorMsguserpwd.setVisibility(View.INVISIBLE);
        mSignButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etLoginUsername.getText()));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changelanguage:
                startActivity(new Intent(this, ChangeLanguageActivity.class));
                break;
            case R.id.btn_userregist:
                startActivity(new Intent(this, UserRegistActivity.class));
                break;
            case R.id.btn_codelogin:
                startActivity(new Intent(this, CLoginBPhoneActivity.class));
                break;
            case R.id.btn_forgetpwd:
                // Posted sticky before ResetPwdActivity starts, so that screen gets the value when
                // it subscribes.
                RxBus.getDefault().postSticky(removeWhitespace(etLoginUsername.getText().toString()), "phoneNumber");
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.imv_closephone:
                etLoginUsername.setText("");
                break;
            case R.id.imv_closepwd:
                etLoginPassword.setText("");
                break;
            case R.id.btn_weixinlogin:
                requestWechatAuth(this, "weexframe_login");
                break;
            case R.id.signIn:
                // An empty account or password shows an inline error instead of calling the
                // presenter. The password is not passed through removeWhitespace.
                loginName = removeWhitespace(etLoginUsername.getText().toString());
                password = etLoginPassword.getText().toString();
                if (TextUtils.isEmpty(loginName)) {
                    tvErrorMsgusername.setVisibility(View.VISIBLE);
                    tvErrorMsgusername.setText("请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    tvErrorMsguserpwd.setVisibility(View.VISIBLE);
                    tvErrorMsguserpwd.setText("请输入密码");
                } else {
                    getPresenter().login(loginName, password, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoginResult(AldemexUserLoginEntity data) {
        // Weex 页面的重新登录用这两个值
        MMKVHelper.saveValue("userName", loginName);
        MMKVHelper.saveValue("password", password);
        afterLogin(this, data, loginName, password);
    }

    @Override
    public void showLoginBean(ULoginBean data) {
    }

    @Override
    public void showError(int code, String error) {
        // Errors appear under the password field. Empty text shows a generic message and skips the
        // toast.
        tvErrorMsguserpwd.setVisibility(View.VISIBLE);
        tvErrorMsguserpwd.setText(TextUtils.isEmpty(error) ? "登录失败" : error);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
