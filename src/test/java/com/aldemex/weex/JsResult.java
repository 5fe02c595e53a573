package com.aldemex.weex;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import java.util.ArrayList;
import java.util.List;

/** A page script's callback for tests: keeps what a module answers, and calls modules by name. */
public class JsResult implements JSCallback {
    public final List<Object> values = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        values.add(data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        values.add(data);
    }

    public Object last() {
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** Calls module.method(args...) on the instance, as a page's script does. */
    public static Object call(WXSDKInstance instance, String module, String method, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.add(arg);
        }
        return WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), module, method, array);
    }
}
