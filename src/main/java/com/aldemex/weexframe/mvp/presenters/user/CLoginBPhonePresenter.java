/*
 * Runs phone sign-in and phone binding for the login screen. loginWithSmsCode sends a signed login
 * request; on a 200 result it saves the token and user id, fetches the user profile as raw JSON,
 * caches it, and hands the parsed entity to the view. sendSmsCode requests an SMS code, and
 * bindThirdPartyPhone ties an openid/unionid pair to a phone. Every method clears the inherited
 * mArrayMap and refills it, so each call overwrites the parameters of the previous one. Results
 * and errors reach the view through CommonObserver callbacks.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONObject;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.utils.ToastUtils;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.ULoginBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class CLoginBPhonePresenter extends BasePresenter<ViewContracts.ICLoginBPhoneView> {

    /**
     * Runs four steps in a fixed order: login, drop non-200 results, query the profile with the
     * new token, then parse and cache it. The view hears about the outcome only through showError
     * or showLoginEntity.
     */
    public void loginWithSmsCode(String phone, String smsCode){
        // Builds its own progress dialog instead of using the shared mProgressFlower. Only the
        // final switchSchedulersWithProgress step uses it, so it stays on screen while both
        // requests run.
        ACProgressFlower progressFlower = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();

        // The map is cleared before anything is put into it, so keys left by sendSmsCode or
        // bindThirdPartyPhone, such as mobile or openid, do not ride along with the login. addSign
        // receives the map only after all four fields are in place.
        mArrayMap.clear();
        mArrayMap.put("phone", phone);
        mArrayMap.put("type", "phone");
        mArrayMap.put("smsCode", smsCode);
        mArrayMap.put("module", "app");
        Apis.INSTANCE.addSign(mArrayMap);
        // retry(3) resubscribes when the login call errors, so a failing request is tried at most
        // four times. A reply that arrives with a non-200 resultCode is not an error at this point
        // and is never retried.
        RxHttpUtils.createApi(ApiService.class).login(mArrayMap)
                .retry(3)
                .compose(Transformer.switchSchedulers())
                // 登录失败时通知界面并终止后续请求
                .filter(new Predicate<ULoginBean>() {
                    @Override
                    public boolean test(ULoginBean uLoginBean) {
                        boolean isTrue = false;
                        // Returning false drops the item, so the stream completes without
                        // onSuccess. For example, resultCode 401 calls showError(401, message)
                        // here, and neither the profile query nor showLoginEntity runs.
                        if (uLoginBean.getResultCode() != 200) {
                            mView.showError(uLoginBean.getResultCode(), uLoginBean.getMessage());
                        }else {
                            isTrue = true;
                        }
                        return isTrue;
                    }
                })
                .flatMap(new Function<ULoginBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ULoginBean uLoginBean) {
                        // The token is saved before the profile query is built. The same token is
                        // then passed to queryUser, so the profile request does not depend on
                        // reading storage back. getUser() must be non-null on a 200 reply, or the
                        // exception becomes onError.
                        String token = uLoginBean.getToken();
                        MMKVHelper.saveToken(uLoginBean.getToken());
                        MMKVHelper.saveUserId(uLoginBean.getUser().getId());
                        ArrayMap<String, String> tempMap = new ArrayMap<>();
                        tempMap.put("token",token);
                        tempMap.put("sign","");
                        // The profile comes back as a plain JSON string, so the next step parses
                        // it by hand rather than relying on a typed response.
                        return RxHttpUtils.createApi(ApiService.class).queryUser(tempMap)
                                .compose(Transformer.switchSchedulers());
                    }
                })
                .flatMap(new Function<String, ObservableSource<AldemexUserLoginEntity>>() {
                    @Override
                    public ObservableSource<AldemexUserLoginEntity> apply(String jsonString) {
                        return Observable.create(new ObservableOnSubscribe<AldemexUserLoginEntity>() {
                            @Override
                            public void subscribe(ObservableEmitter<AldemexUserLoginEntity> emitter) {
                                // A resultCode other than 200 turns into an error carrying the
                                // server's message text. That error reaches onError below instead
                                // of showing a partial profile.
                                JSONObject jsonObject = JSONObject.parseObject(jsonString);
                                if (jsonObject.getIntValue("resultCode") == 200) {
                                    // 清空项目列表后缓存登录用户信息
                                    jsonObject.getJSONObject("data").put("projectList", "");
                                    jsonObject.getJSONObject("data").put("businessProjectList", "");

                                    // The cached string is the whole response, with both project
                                    // lists already replaced by empty strings. The next step
                                    // parses the entity from this same modified object.
                                    MMKVHelper.saveValue("login_user_info_cache", jsonObject.toString());
                                    AldemexUserLoginEntity uBean = JSONObject.parseObject(jsonObject.getString("data"), AldemexUserLoginEntity.class);
                                    // originalPositionList is left untouched by the blanking
                                    // above, so the project data still reaches the entity through
                                    // setProjectListString.
                                    uBean.setProjectListString(jsonObject.getJSONObject("data").getString("originalPositionList"));
                                    emitter.onNext(uBean);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Exception(jsonObject.getString("message")));
                                }
                            }
                        });
                    }
                })
                .compose(Transformer.switchSchedulersWithProgress(progressFlower))
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object t) {
                        // The cast holds because the last flatMap emits only AldemexUserLoginEntity.
                        handleLoginEntity((AldemexUserLoginEntity) t);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        // Errors from any stage end up here: a login failure after its retries, a
                        // failed profile request, or a non-200 profile result raised in the step
                        // above.
                        mView.showError(code,errorMsg);
                    }

                    protected void handleLoginEntity(AldemexUserLoginEntity bean){
                        mView.showLoginEntity(bean);
                    }
                });
    }

    /**
     * Adds the token instead of a signature, and the caller chooses smsType. The result goes to
     * showBindResult. Errors are shown only as a toast and are not passed to the view.
     */
    public void sendSmsCode(String phone, String smsType){
        mArrayMap.clear();
        Apis.INSTANCE.addToken(mArrayMap);
        mArrayMap.put("smsType", smsType);
        mArrayMap.put("mobile", phone);

        RxHttpUtils.createApi(ApiService.class).sendSmsCode(mArrayMap)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object t) {
                        handleResponse((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return UserRegistPresenter.class.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    protected void handleResponse(SimpleResponse response){
                        mView.showBindResult(response);
                    }
                });
    }

    /**
     * All four identifiers are signed together through addSign. A success goes to showSimpleResult
     * and an error to showError.
     */
    public void bindThirdPartyPhone(String phone, String unionid, String openid,String smsCode){
        mArrayMap.clear();
        mArrayMap.put("phone", phone);
        mArrayMap.put("openid", openid);
        mArrayMap.put("unionid", unionid);
        mArrayMap.put("smsCode", smsCode);
        Apis.INSTANCE.addSign(mArrayMap);
        RxHttpUtils.createApi(ApiService.class).bindWechat(mArrayMap)
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver(){
                    @Override
                    protected void onSuccess(Object t) {
                        handleResponse((SimpleResponse) t);
                    }

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code,errorMsg);
                    }

                    protected void handleResponse(SimpleResponse response){
                        mView.showSimpleResult(response);
                    }
                });
    }
}
