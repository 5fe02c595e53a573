/*
 * Submits real-name verification in two chained requests. It first logs in with the username and
 * the AES-encrypted password and stores the returned token. It then sends the name, ID card
 * number, optional image URLs and that token to saveAuthInfo. The save result goes to
 * showSaveResult and errors go to showMessage.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.util.AES;
import com.lornelor.entity.user.ULoginBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class PersonalInfoPresenter extends BasePresenter<ViewContracts.IUserPersonalInfo> {

    /**
     * imgUrl must be non-null, because isEmpty() is called on it. pwd is encrypted separately for
     * each of the two requests.
     */
    public void submitPersonalInfo(String username, String pwd, String name, String cardno, ArrayList<String> imgUrl) {
        mArrayMap.clear();
        mArrayMap.put("username", username);
        mArrayMap.put("password", AES.encrypt(pwd));
        mArrayMap.put("module", "app");
        Apis.INSTANCE.addSign(mArrayMap);

        // 先登录获取 token，再提交实名信息
        RxHttpUtils.createApi(ApiService.class).login(mArrayMap)
                .retry(3)
                .flatMap(new Function<ULoginBean, ObservableSource<SimpleResponse>>() {
                    @Override
                    public ObservableSource<SimpleResponse> apply(ULoginBean uLoginBean) throws Exception {
                        // Starts as an empty Observable. On a failed login the chain completes
                        // with neither onSuccess nor onError, and the user sees only the toast.
                        Observable<SimpleResponse> observable = Observable.empty();
                        if (uLoginBean != null && uLoginBean.getResultCode() == 200) {
                            MMKVHelper.saveToken(uLoginBean.getToken());

                            ArrayMap<String, String> tempMap = new ArrayMap<>();
                            tempMap.put("loginName", username);
                            tempMap.put("password", AES.encrypt(pwd));
                            tempMap.put("module", "app");
                            // The image URLs are sent as one JSON array string, for example
                            // ["a.jpg","b.jpg"]. The key is left out entirely when the list is
                            // empty.
                            if (!imgUrl.isEmpty()) {
                                tempMap.put("userImgUrl", JSONObject.toJSONString(imgUrl));
                            }
                            // type=phone is added only when RegexUtils.isMobileSimple accepts the
                            // username. Other usernames are sent without a type key.
                            if (RegexUtils.isMobileSimple(username)) {
                                tempMap.put("type", "phone");
                            }
                            tempMap.put("name", name);
                            tempMap.put("idCard", cardno);
                            tempMap.put("token", uLoginBean.getToken());
                            Apis.INSTANCE.addSign(tempMap);
                            // No scheduler is applied to this inner request. The compose after
                            // flatMap sets threads and the progress dialog for the whole chain.
                            observable = RxHttpUtils.createApi(ApiService.class).saveAuthInfo(tempMap);
                        } else {
                            ToastUtils.showShort(uLoginBean.getMessage());
                        }
                        return observable;
                    }
                })
                .compose(Transformer.switchSchedulersWithProgress(mProgressFlower))
                .subscribe(new CommonObserver<SimpleResponse>(){

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onSuccess(SimpleResponse t) {
                        handleSimpleResult(t);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        // Errors from either request reach the view only as a message string,
                        // without the code.
                        mView.showMessage(errorMsg);
                    }

                    protected void handleSimpleResult(SimpleResponse result){
                        mView.showSaveResult(result);
                    }
                });
    }
}
