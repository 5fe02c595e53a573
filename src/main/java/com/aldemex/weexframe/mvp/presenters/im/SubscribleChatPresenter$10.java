package com.aldemex.weexframe.mvp.presenters.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.library.base.utils.RxHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Standalone form of the response parser used inline by the presenter. A non-empty body becomes a
 * fastjson object; an empty or null body yields null.
 */
class SubscleResultFunction implements Function<String, ObservableSource<JSONObject>> {
    @Override
    public ObservableSource<JSONObject> apply(String result) throws Exception {
        return parseJsonObservable(result);
    }

    public ObservableSource<JSONObject> parseJsonObservable(String result) throws Exception {
        JSONObject resultObject = null;
        if (!TextUtils.isEmpty(result)) {
            resultObject = JSONObject.parseObject(result);
            return RxHelper.createObservable(resultObject);
        }
        return null;
    }
}
