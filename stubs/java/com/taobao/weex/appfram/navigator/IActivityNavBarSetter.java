// Stand-in for the Weex SDK (pre-0.19) interface
// com.taobao.weex.appfram.navigator.IActivityNavBarSetter, which no registry serves: a host's own
// navigation, tried first by the navigator module (set with WXSDKEngine.setActivityNavBarSetter).
package com.taobao.weex.appfram.navigator;

public interface IActivityNavBarSetter {

    /** Returns true when the host opened the page itself. */
    boolean push(String param);

    /** Returns true when the host closed the page itself. */
    boolean pop(String param);
}
