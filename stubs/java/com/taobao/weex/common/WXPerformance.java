// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXPerformance, which no registry
// serves: the page data handed to IWXUserTrackAdapter.commit.
package com.taobao.weex.common;

public class WXPerformance {
    public String pageName;
}
