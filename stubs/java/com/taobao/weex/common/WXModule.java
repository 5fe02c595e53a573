// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.common.WXModule, which no registry
// serves: the base of a native module. WXModuleManager creates one object per page instance and
// module name, sets mWXSDKInstance, and forwards the host activity's events to it through
// WXSDKInstance.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    /** The page instance this module object serves. */
    public WXSDKInstance mWXSDKInstance;

    private String mModuleName;

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String moduleName) {
        mModuleName = moduleName;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public boolean onActivityBack() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
