// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXJSExceptionInfo, which no
// registry serves: the report handed to IWXJSExceptionAdapter.onJSException.
package com.taobao.weex.common;

public class WXJSExceptionInfo {
    private final String mInstanceId;
    private final String mBundleUrl;
    private final String mFunction;
    private final String mException;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String function, String exception) {
        mInstanceId = instanceId;
        mBundleUrl = bundleUrl;
        mFunction = function;
        mException = exception;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public String getFunction() {
        return mFunction;
    }

    public String getException() {
        return mException;
    }

    @Override
    public String toString() {
        return "WXJSExceptionInfo{instanceId=" + mInstanceId + ", bundleUrl=" + mBundleUrl
                + ", function=" + mFunction + ", exception=" + mException + "}";
    }
}
