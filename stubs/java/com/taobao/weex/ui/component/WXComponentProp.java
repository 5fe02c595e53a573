// Stand-in for the Weex SDK (pre-0.19) annotation com.taobao.weex.ui.component.WXComponentProp, which
// no registry serves: marks the setter WXComponent.updateProperties calls for an attribute name.
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
