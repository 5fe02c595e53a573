/*
 * Sends the URL of a WXHttpTask through VKHttp as a string request, copies the status code and the
 * body as UTF-8 bytes into a new WXHttpResponse on the task, then hands the task to its listener.
 * One shared instance is created lazily by getInstance.
 */
package com.aldemex.weex.https;

import com.aldemex.http.VKHttp;
import com.aldemex.http.callback.StringCallback;
import com.aldemex.http.model.Response;

import java.io.UnsupportedEncodingException;

public class WXHttpManager {

    private WXHttpManager() {
    }

    private static WXHttpManager instance = null;

    public static WXHttpManager getInstance() {
        if (instance == null) {
            instance = new WXHttpManager();
        }
        return instance;
    }

    public void request(final WXHttpTask task) {
        // Without a listener the request is never sent.
        if (task.listener != null) {
            VKHttp.request(task.url).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    task.response = new WXHttpResponse();
                    task.response.statusCode = response.code();
                    try {
                        task.response.body = body.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Codes of 300 and up go to onFailure even though the response and body are
                    // already stored; for example, 404 fails with task.response filled in.
                    if (task.response.statusCode >= 300) {
                        task.listener.onFailure(task);
                    } else {
                        task.listener.onSuccess(task);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // No response object is built on this path.
                    task.listener.onFailure(task);
                }
            });
        }
    }

}
