// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXResponse, which no registry
// serves: the answer an IWXHttpAdapter hands to its OnHttpListener.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
