/*
 * Weex UI component registered through the WeexComponent annotation. Its native view is a plain
 * Android View, and it adds nothing beyond its superclass.
 */
package org.solmera.plugin.example;

import android.view.View;

import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

@WeexComponent
public class AwesomeComponent extends WXComponent<View> {

    public AwesomeComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }
}
