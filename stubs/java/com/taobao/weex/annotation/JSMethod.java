// Stand-in for the Weex SDK (pre-0.19) annotation com.taobao.weex.annotation.JSMethod, which no
// registry serves. It marks a module or component method that a page's script may call by name;
// uiThread says whether WXBridgeManager runs it on the main looper.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
