// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.ui.component.WXVContainer, which no
// registry serves: a component holding child components (here only the parent argument of the
// pre-0.19 component constructor).
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }
}
