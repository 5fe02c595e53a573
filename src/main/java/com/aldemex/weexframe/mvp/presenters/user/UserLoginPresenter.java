/*
 * Logs a user in through two chained requests and hands the resulting profile entity to the login
 * view. login fills the inherited shared map with the phone, an AES-encrypted password and fixed
 * type and module values, signs it, and calls the login endpoint. A 200 result passes the filter,
 * and its token and user id are saved through MMKVHelper. A second request then queries the user
 * with that token, and its JSON reply is cached, mapped to AldemexUserLoginEntity and passed to
 * showLoginResult; any non-200 code or stream error reaches showError. The other methods and
 * nested classes package the result check, token saving and view callbacks as standalone pieces.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONObject;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.util.AES;
import com.lornelor.entity.user.ULoginBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;

public class UserLoginPresenter extends BasePresenter<ViewContracts.IUserLoginView> {

    /**
     * Same check as the filter in login: any resultCode other than 200 is shown on the view with
     * the server message and yields false, so a filter using it drops that response.
     */
    final boolean isLoginOk(ULoginBean bean) throws Exception {
        if (bean.getResultCode() != 200) {
            //登录失败
            mView.showError(bean.getResultCode(), bean.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Saves the token and user id before building the request, so they stay stored even if the
     * follow-up call fails. Unlike the chain in login, it calls the loadUserInfo endpoint, not
     * queryUser. Being static, it reports nothing to a view.
     */
    static final ObservableSource loadUserInfo(ULoginBean ulbean) throws Exception {
        final String token = ulbean.getToken();
        MMKVHelper.saveToken(ulbean.getToken());
        MMKVHelper.saveUserId(ulbean.getUser().getId());

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", token);
        arrayMap.put("sign", "");
        return RxHttpUtils.createApi(ApiService.class)
                .loadUserInfo(arrayMap)
                .compose(Transformer.switchSchedulers());
    }

    public void login(String phone, String pwd, String bid) {
        ACProgressFlower mProgressFlower = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        // mArrayMap is shared presenter state, so it is cleared first; otherwise keys left by an
        // earlier call would be sent with this login.
        mArrayMap.clear();
        mArrayMap.put("username", phone);
        mArrayMap.put("type", "user");
        mArrayMap.put("module", "app");
        mArrayMap.put("password", AES.encrypt(pwd));
        Apis.INSTANCE.addSign(mArrayMap);
        // retry(3) resubscribes to the login call on error up to three times, so one failing login
        // makes at most four attempts. The filter and both flatMaps run only on a successful
        // emission.
        RxHttpUtils.createApi(ApiService.class)
                .login(mArrayMap)
                .retry(3)
                .compose(Transformer.switchSchedulers())
                .filter(bean -> {
                    // A non-200 result is shown as an error and dropped; the stream then completes
                    // without onSuccess, so the view sees only showError and the user query is
                    // never sent.
                    if (bean.getResultCode() != 200) {
                        //登录失败
                        mView.showError(bean.getResultCode(), bean.getMessage());
                        return false;
                    }
                    return true;
                })
                .flatMap(ulbean -> {
                    // Token and user id are stored before the query is sent, so they persist even
                    // if the query or its parsing fails.
                    final String token = ulbean.getToken();
                    MMKVHelper.saveToken(ulbean.getToken());
                    MMKVHelper.saveUserId(ulbean.getUser().getId());

                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("token", token);
                    arrayMap.put("sign", "");
                    return RxHttpUtils.createApi(ApiService.class)
                            .queryUser(arrayMap)
                            .compose(Transformer.switchSchedulers());
                })
                .flatMap((String ubean) -> {
                    // Turns the raw JSON string into either one entity followed by completion, or
                    // a single error carrying the server message.
                    return Observable.create((ObservableEmitter<AldemexUserLoginEntity> observableEmitter) -> {
                                JSONObject json = JSONObject.parseObject(ubean);
                                if (json.getIntValue("resultCode") == 200) {
                                    //获取数据成功
                                    json.getJSONObject("data").put("projectList", "");
                                    json.getJSONObject("data").put("businessProjectList", "");
                                    MMKVHelper.saveValue("login_user_info_cache", json.toString());
                                    AldemexUserLoginEntity ul = JSONObject.parseObject(json.getString("data"), AldemexUserLoginEntity.class);
                                    ul.setProjectListString(json.getJSONObject("data").getString("originalPositionList"));
                                    observableEmitter.onNext(ul);
                                    observableEmitter.onComplete();
                                } else {
                                    // This exception reaches the subscriber's onError and so the
                                    // view's showError.
                                    observableEmitter.onError(new Exception(json.getString("message")));
                                }
                            }
                    );
                })
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object bean) {
                        // The cast holds because the last flatMap emits only AldemexUserLoginEntity.
                        AldemexUserLoginEntity ulBean = (AldemexUserLoginEntity) bean;
                        showLoginEntity(ulBean);
                    }

                    @Override
                    protected void onError(int resultCode, String message) {
                        mView.showError(resultCode, message);
                    }

                    protected void showLoginEntity(AldemexUserLoginEntity bean) {
                        mView.showLoginResult(bean);
                    }
                });
    }

    /**
     * Raw Predicate that casts each value to ULoginBean and delegates to isLoginOk, so a failed
     * login is shown on the given presenter's view and filtered out. A value of another type
     * throws ClassCastException.
     */
    static final class LoginOkPredicate implements Predicate {

        private UserLoginPresenter presenter;

        LoginOkPredicate(UserLoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override()
        public boolean test (Object value)throws Exception {
            return presenter.isLoginOk((ULoginBean)value);
        }


    }

    /**
     * Observer for a stream ending in AldemexUserLoginEntity: success goes to showLoginResult and
     * errors go to showError on the given presenter's view.
     */
    static class LoginEntityObserver extends DataObserverX {
        UserLoginPresenter presenter;

        LoginEntityObserver(UserLoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected void onSuccess(Object bean) {
            // The cast assumes the stream emits AldemexUserLoginEntity. Any other type throws
            // ClassCastException.
            AldemexUserLoginEntity ulBean = (AldemexUserLoginEntity) bean;
            this.showLoginEntity(ulBean);
        }

        @Override
        protected void onError(int resultCode, String message) {
            ((ViewContracts.IUserLoginView) this.presenter.mView).showError(resultCode, message);
        }

        protected void showLoginEntity(AldemexUserLoginEntity bean) {
            ((ViewContracts.IUserLoginView) this.presenter.mView).showLoginResult(bean);
        }
    }

    /**
     * Same routing for a stream of raw ULoginBean results: success goes to showLoginBean and
     * errors to showError, and any other success type throws ClassCastException at the cast.
     */
    static class LoginBeanObserver extends CommonObserver {
        UserLoginPresenter presenter;

        LoginBeanObserver(UserLoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected void onSuccess(Object bean) {
            ULoginBean lBean = (ULoginBean) bean;
            this.showLoginBean(lBean);
        }

        @Override
        protected void onError(int resultCode, String message) {
            ((ViewContracts.IUserLoginView) this.presenter.mView).showError(resultCode, message);
        }

        protected void showLoginBean(ULoginBean lBean) {
            ((ViewContracts.IUserLoginView) this.presenter.mView).showLoginBean(lBean);
        }
    }
}
