// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.bridge.JSCallback, which no
// registry serves: the callback a page's script hands to a module method. The host (a test, the start
// command) passes its own implementation to WXBridgeManager.callModuleMethod.
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Delivers a result; the page's callback is released afterwards. */
    void invoke(Object data);

    /** Delivers a result and keeps the page's callback for later calls. */
    void invokeAndKeepAlive(Object data);
}
