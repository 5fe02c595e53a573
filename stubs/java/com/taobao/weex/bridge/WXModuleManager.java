// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.bridge.WXModuleManager, which no
// registry serves: the module registry (name -> class, filled by WXSDKEngine.registerModule) and the
// module objects of each page instance (one per instance and module name, created on first call with
// mWXSDKInstance set). It forwards the host activity's events to the modules of an instance.
package com.taobao.weex.bridge;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXModuleManager {

    private static final Map<String, Class<? extends WXModule>> sModuleMap = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, WXModule>> sInstanceModuleMap = new ConcurrentHashMap<>();

    /**
     * This stub takes a class and throws WXException for a bad name, an abstract class or one
     * without a public no-arg constructor; the SDK's registerModule takes a module factory and
     * answers false for a null name or factory.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: name=" + moduleName + ", class=" + moduleClass);
        }
        if (Modifier.isAbstract(moduleClass.getModifiers())) {
            throw new WXException("Module class is abstract: " + moduleClass.getName());
        }
        try {
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException("Module class has no public no-arg constructor: " + moduleClass.getName());
        }
        sModuleMap.put(moduleName, moduleClass);
        return true;
    }

    public static boolean hasModule(String moduleName) {
        return moduleName != null && sModuleMap.containsKey(moduleName);
    }

    /** The module object of this page instance, created on first use; null for an unknown name. */
    public static WXModule findModule(String instanceId, String moduleName) {
        Class<? extends WXModule> moduleClass = moduleName == null ? null : sModuleMap.get(moduleName);
        if (moduleClass == null) {
            return null;
        }
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance == null) {
            throw new IllegalArgumentException("No Weex instance with id " + instanceId);
        }
        synchronized (sInstanceModuleMap) {
            Map<String, WXModule> modules = sInstanceModuleMap.get(instanceId);
            if (modules == null) {
                modules = new LinkedHashMap<>();
                sInstanceModuleMap.put(instanceId, modules);
            }
            WXModule module = modules.get(moduleName);
            if (module == null) {
                try {
                    module = moduleClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create module " + moduleName, e);
                }
                module.mWXSDKInstance = instance;
                module.setModuleName(moduleName);
                modules.put(moduleName, module);
            }
            return module;
        }
    }

    public static Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray args) {
        WXModule module = findModule(instanceId, moduleName);
        if (module == null) {
            // An unregistered module throws here, where the SDK's callModuleMethod logs the error
            // and returns null.
            throw new IllegalArgumentException("Module not registered: " + moduleName);
        }
        return WXBridgeManager.invokeJSMethod(module, methodName, args);
    }

    private static List<WXModule> modulesOf(String instanceId) {
        synchronized (sInstanceModuleMap) {
            Map<String, WXModule> modules = sInstanceModuleMap.get(instanceId);
            return modules == null ? new ArrayList<WXModule>() : new ArrayList<>(modules.values());
        }
    }

    public static void onActivityCreate(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityCreate();
        }
    }

    public static void onActivityStart(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityStart();
        }
    }

    public static void onActivityResume(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityResume();
        }
    }

    public static void onActivityPause(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityPause();
        }
    }

    public static void onActivityStop(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityStop();
        }
    }

    public static void onActivityDestroy(String instanceId) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityDestroy();
        }
    }

    public static boolean onActivityBack(String instanceId) {
        boolean handled = false;
        for (WXModule module : modulesOf(instanceId)) {
            handled |= module.onActivityBack();
        }
        return handled;
    }

    public static void onActivityResult(String instanceId, int requestCode, int resultCode, Intent data) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(String instanceId, int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modulesOf(instanceId)) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void destroyInstanceModules(String instanceId) {
        sInstanceModuleMap.remove(instanceId);
    }
}
