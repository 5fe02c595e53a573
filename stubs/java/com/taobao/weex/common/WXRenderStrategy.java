// Stand-in for the Weex SDK (pre-0.19) enum com.taobao.weex.common.WXRenderStrategy, which no
// registry serves. The stand-in runs no JavaScript, so the strategy is only passed along.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
