/*
 * Fetches one group's info over HTTP and hands the raw response string to a callback. load adds
 * the common parameters, the group id and the signed-in user. It composes
 * Transformer.switchSchedulers onto the getGroupInfo call and subscribes with a StringObserver. On
 * success Answer.onGroup gets the string; on error nothing is called.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.v4.util.ArrayMap;

import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.StringObserver;

/**
 * Reads a group's info (IMApiService.getGroupInfo) for the manager screens, which have no
 * presenter that loads it.
 */
final class GroupInfo {

    interface Answer {
        /**
         * This receives the unparsed response, and each screen parses it for itself.
         */
        void onGroup(String groupInfo);
    }

    /**
     * There are no instances; only the static load is used.
     */
    private GroupInfo() {
    }

    static void load(String groupId, final Answer answer) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The common parameters go in first, then the group and user ids.
        Apis.INSTANCE.addCommonParams(params);
        params.put("groupID", groupId);
        params.put("userID", MMKVHelper.getUserId());
        RxHttpUtils.createApi(IMApiService.class)
                .getGroupInfo(params)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onSuccess(String data) {
                        // The callback gets the data exactly as the observer delivered it.
                        answer.onGroup(data);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                    }
                });
    }
}
