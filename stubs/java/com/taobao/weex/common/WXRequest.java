// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXRequest, which no registry
// serves: a request handed to IWXHttpAdapter.sendRequest.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
    public int timeoutMs = 3000;
    public String instanceId;
}
