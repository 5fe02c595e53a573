// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.bridge.WXBridgeManager, which no
// registry serves. There is no JavaScript engine: the host (tests, the start command) calls a
// module's or a component's @JSMethod by name as a page's script would. Each argument is converted to
// the parameter's type (WXReflectionUtils.parseArgument); a JSCallback argument is passed as it is.
// A uiThread=true method runs on the main looper: directly when the caller is on it (the test thread
// under Robolectric), else posted there (and null is returned). A uiThread=false method runs on the
// calling thread and its return value is returned.
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class WXBridgeManager {
    private static final String TAG = "WXBridgeManager";
    private static volatile WXBridgeManager sBridgeManager;

    private WXBridgeManager() {
    }

    public static WXBridgeManager getInstance() {
        if (sBridgeManager == null) {
            synchronized (WXBridgeManager.class) {
                if (sBridgeManager == null) {
                    sBridgeManager = new WXBridgeManager();
                }
            }
        }
        return sBridgeManager;
    }

    /**
     * Calls the @JSMethod {@code methodName} of module {@code moduleName} for the page instance
     * {@code instanceId}, creating the module object on first use.
     */
    public Object callModuleMethod(String instanceId, String moduleName, String methodName, JSONArray args) {
        return WXModuleManager.callModuleMethod(instanceId, moduleName, methodName, args);
    }

    /** Calls the @JSMethod {@code methodName} of the component registered under {@code ref}. */
    public Object callNativeComponent(String instanceId, String ref, String methodName, JSONArray args, Object options) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(instanceId, ref);
        if (component == null) {
            throw new IllegalArgumentException("No component " + ref + " in instance " + instanceId);
        }
        return invokeJSMethod(component, methodName, args);
    }

    static Object invokeJSMethod(final Object receiver, String methodName, JSONArray args) {
        final Method method = findJSMethod(receiver.getClass(), methodName, args == null ? 0 : args.size());
        if (method == null) {
            throw new IllegalArgumentException("No @JSMethod " + methodName + " in " + receiver.getClass().getName());
        }
        Type[] types = method.getGenericParameterTypes();
        final Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args != null && i < args.size() ? args.get(i) : null;
            if (method.getParameterTypes()[i] == JSCallback.class) {
                params[i] = arg instanceof JSCallback ? arg : null;
            } else {
                params[i] = WXReflectionUtils.parseArgument(types[i], arg);
            }
        }
        boolean uiThread = method.getAnnotation(JSMethod.class).uiThread();
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        invoke(receiver, method, params);
                    } catch (RuntimeException e) {
                        WXLogUtils.eTag(TAG, e);
                    }
                }
            });
            return null;
        }
        return invoke(receiver, method, params);
    }

    private static Object invoke(Object receiver, Method method, Object[] params) {
        try {
            return method.invoke(receiver, params);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            reportException(receiver, method, cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static void reportException(Object receiver, Method method, Throwable cause) {
        WXSDKInstance instance = null;
        if (receiver instanceof WXModule) {
            instance = ((WXModule) receiver).mWXSDKInstance;
        } else if (receiver instanceof WXComponent) {
            instance = ((WXComponent) receiver).getInstance();
        }
        IWXJSExceptionAdapter adapter = WXSDKManager.getInstance().getIWXJSExceptionAdapter();
        if (adapter != null) {
            adapter.onJSException(new WXJSExceptionInfo(instance == null ? null : instance.getInstanceId(),
                    instance == null ? null : instance.getBundleUrl(),
                    receiver.getClass().getName() + "." + method.getName(), String.valueOf(cause)));
        }
    }

    private static Method findJSMethod(Class<?> clazz, String methodName, int argCount) {
        Method found = null;
        for (Method m : clazz.getMethods()) {
            if (m.isBridge() || m.isSynthetic() || !m.getName().equals(methodName)
                    || m.getAnnotation(JSMethod.class) == null) {
                continue;
            }
            if (found == null || m.getParameterTypes().length == argCount) {
                found = m;
            }
        }
        return found;
    }
}
