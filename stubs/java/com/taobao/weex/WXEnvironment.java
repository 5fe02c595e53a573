// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.WXEnvironment, which no registry serves:
// holds the Application given to WXSDKEngine.initialize.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
