/*
 * Receives the finished task: onSuccess for codes below 300, onFailure otherwise.
 */
package com.aldemex.weex.https;

public interface WXRequestListener {
    public void onSuccess(WXHttpTask task);
    public void onFailure(WXHttpTask task);
}
