/*
 * Fetches country dialing codes for the country picker. It flattens the server's grouped response
 * into one list of countries. Depending on the type argument, the list goes to the view either as
 * search results or as the full list.
 */
package com.aldemex.weexframe.mvp.presenters.user;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.mvp.library.BasePresenter;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.CountryAllEntity;
import com.lornelor.entity.user.CountryInnerListEntity;
import com.lornelor.entity.user.CountryOuterEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择国家
 */

public class ChooseCountryPresenter extends BasePresenter<ViewContracts.IChooseCountry> {

    /**
     * Wraps the single input string in an Observable, so the request runs inside switchMap on the
     * main thread. The map is cleared here and filled later inside switchMap.
     */
    public void searchCountries(String case_,String type){
        mArrayMap.clear();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext(case_);
                emitter.onComplete();
            }
        })
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(str -> {
                    // telephoneCode is the only parameter sent, taken from the emitted string.
                    mArrayMap.put("telephoneCode", str);
                    Observable<CountryAllEntity> observable = RxHttpUtils.createApi(ApiService.class).listCountryCodes(mArrayMap)
                            .compose(Transformer.switchSchedulersWithProgress(mProgressFlower));
                    return observable == null ? null : observable;
                })
                .subscribe(new CommonObserver(){

                    @Override
                    protected String setTag() {
                        return getSimpleName();
                    }

                    @Override
                    protected void onSuccess(Object t) {
                        handleCountries((CountryAllEntity) t);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mView.showError(code,errorMsg);
                    }

                    protected void handleCountries(CountryAllEntity respData){
                        List<CountryInnerListEntity> allData = new ArrayList<>();
                        // When the response or its outer list is null, the view gets code 500 with
                        // a fixed message and nothing is shown.
                        if (respData == null || respData.getList() == null){
                            mView.showError(500, "获取数据失败，请稍后再试！");
                            return;
                        }
                        for (CountryOuterEntity item : respData.getList()) {
                            // Groups whose country list is null or empty are skipped. For example,
                            // groups holding 3, 0 and 2 countries yield a flat list of 5, kept in
                            // server order.
                            if (item.getCountryList() == null || item.getCountryList().isEmpty()){
                                continue;
                            }

                            allData.addAll(item.getCountryList());
                        }

                        // Only the exact string "Search" routes the list to showFilteredCountries;
                        // any other value shows the full list. type must be non-null here.
                        if (type.equals("Search")) {
                            mView.showFilteredCountries(allData);
                        }else{
                            mView.showCountryList(allData);
                        }
                    }
                });
    }
}
