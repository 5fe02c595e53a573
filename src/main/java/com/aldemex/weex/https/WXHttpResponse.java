/*
 * Status code and UTF-8 body bytes that WXHttpManager fills in.
 */
package com.aldemex.weex.https;

public class WXHttpResponse {
    public int statusCode;
    public byte[] body;
}
