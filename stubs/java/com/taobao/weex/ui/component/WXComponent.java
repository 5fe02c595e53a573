// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.ui.component.WXComponent, which no
// registry serves: a native element of a page, built with (WXSDKInstance, WXDomObject, WXVContainer).
// createView asks initComponentHostView for the host view; updateProperties calls the
// @WXComponentProp setter of each attribute; fireEvent delivers to the page instance, where the host
// reads it back (WXSDKInstance.getHostEvents). There is no layout engine.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.utils.WXReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private final WXVContainer mParent;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        mInstance = instance;
        mDomObj = dom;
        mParent = parent;
    }

    /** Builds the native view of this component; null when it has none. */
    protected T initComponentHostView(@NonNull Context context) {
        return null;
    }

    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
            if (mHost != null && mHost.getLayoutParams() == null) {
                mHost.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance.getInstanceId();
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public String getRef() {
        return mDomObj == null ? null : mDomObj.getRef();
    }

    public WXDomObject getDomObject() {
        return mDomObj;
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }

    /** Applies each attribute through the @WXComponentProp setter of that name; others are kept only. */
    public void updateProperties(Map<String, Object> props) {
        if (props == null) {
            return;
        }
        if (mDomObj != null && props != mDomObj.getAttrs()) {
            mDomObj.getAttrs().putAll(props);
        }
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            Method setter = findPropSetter(entry.getKey());
            if (setter == null) {
                continue;
            }
            Object value = WXReflectionUtils.parseArgument(setter.getGenericParameterTypes()[0], entry.getValue());
            try {
                setter.invoke(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        }
    }

    private Method findPropSetter(String name) {
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name) && m.getParameterTypes().length == 1) {
                return m;
            }
        }
        return null;
    }

    /** Re-applies the attributes held by {@code component}'s node to this component. */
    public void updateAttrs(WXComponent component) {
        WXDomObject dom = component.getDomObject();
        if (dom != null) {
            updateProperties(dom.getAttrs());
        }
    }

    /** No layout engine: layout and events need no applying. */
    public void applyLayoutAndEvent(WXComponent component) {
    }

    protected MeasureOutput measure(int width, int height) {
        MeasureOutput output = new MeasureOutput();
        output.width = width;
        output.height = height;
        return output;
    }

    public void destroy() {
        mHost = null;
    }

    public static class MeasureOutput {
        public int width;
        public int height;
    }
}
