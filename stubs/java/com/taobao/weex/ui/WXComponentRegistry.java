// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.ui.WXComponentRegistry, which no
// registry serves: element type -> component class, filled by WXSDKEngine.registerComponent.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXComponentRegistry {
    private static final Map<String, Class<? extends WXComponent>> sTypeComponentMap = new ConcurrentHashMap<>();

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            throw new WXException("Invalid component: type=" + type + ", class=" + clazz);
        }
        if (Modifier.isAbstract(clazz.getModifiers())) {
            throw new WXException("Component class is abstract: " + clazz.getName());
        }
        try {
            clazz.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class);
        } catch (NoSuchMethodException e) {
            throw new WXException("Component class lacks (WXSDKInstance, WXDomObject, WXVContainer): " + clazz.getName());
        }
        sTypeComponentMap.put(type, clazz);
        return true;
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return type == null ? null : sTypeComponentMap.get(type);
    }
}
