// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.WXSDKEngine, which no registry serves:
// initialisation (the Application and the InitConfig adapters) and the module and component
// registries that the page instances use.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.WXComponentRegistry;
import com.taobao.weex.ui.component.WXComponent;

public class WXSDKEngine {
    private static volatile boolean mIsInit = false;
    private static IActivityNavBarSetter mActivityNavBarSetter;

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
        mIsInit = true;
    }

    public static boolean isInitialized() {
        return mIsInit;
    }

    /** Registers a module under the name pages call it by; a later registration replaces it. */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        return WXModuleManager.registerModule(moduleName, moduleClass);
    }

    /** Registers a component under the element type pages write; a later registration replaces it. */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        return WXComponentRegistry.registerComponent(type, clazz);
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return mActivityNavBarSetter;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter activityNavBarSetter) {
        mActivityNavBarSetter = activityNavBarSetter;
    }
}
