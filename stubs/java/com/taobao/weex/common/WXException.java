// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXException, which no registry
// serves: the checked exception of the WXSDKEngine registrations.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
