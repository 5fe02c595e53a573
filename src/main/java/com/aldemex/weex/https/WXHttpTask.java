/*
 * Request URL, the listener to notify, and the response filled in afterwards.
 */
package com.aldemex.weex.https;

public class WXHttpTask {
    public String url;
    public WXHttpResponse response;
    public WXRequestListener listener;
}
