// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.ui.WXRenderManager, which no registry
// serves: the components of each page instance by ref. There is no layout engine, so the host creates
// a page's components itself with createComponent (on the main looper): it builds the registered
// component with the pre-0.19 constructor, calls initComponentHostView, registers it under its ref and
// applies the properties through the @WXComponentProp setters.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXRenderManager {
    private final Map<String, Map<String, WXComponent>> mComponents = new ConcurrentHashMap<>();

    public WXComponent getWXComponent(String instanceId, String ref) {
        if (instanceId == null || ref == null) {
            return null;
        }
        Map<String, WXComponent> components = mComponents.get(instanceId);
        return components == null ? null : components.get(ref);
    }

    public void registerComponent(String instanceId, String ref, WXComponent component) {
        Map<String, WXComponent> components = mComponents.get(instanceId);
        if (components == null) {
            components = new ConcurrentHashMap<>();
            mComponents.put(instanceId, components);
        }
        components.put(ref, component);
    }

    /**
     * Host API (stand-in only): creates the component registered for {@code type} in the page
     * {@code instance} under {@code ref}, with the given properties (may be null).
     */
    public WXComponent createComponent(WXSDKInstance instance, String type, String ref, Map<String, Object> props) {
        Class<? extends WXComponent> clazz = WXComponentRegistry.getComponent(type);
        if (clazz == null) {
            throw new IllegalArgumentException("Component not registered: " + type);
        }
        WXDomObject dom = new WXDomObject();
        dom.setRef(ref);
        dom.setType(type);
        WXComponent component;
        try {
            component = clazz.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                    .newInstance(instance, dom, null);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause
                    : new IllegalStateException("Cannot create component " + type, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create component " + type, e);
        }
        component.createView();
        registerComponent(instance.getInstanceId(), ref, component);
        if (props != null) {
            component.updateProperties(props);
        }
        return component;
    }

    public void removeRenderStatement(String instanceId) {
        Map<String, WXComponent> components = mComponents.remove(instanceId);
        if (components != null) {
            for (WXComponent component : components.values()) {
                component.destroy();
            }
        }
    }
}
