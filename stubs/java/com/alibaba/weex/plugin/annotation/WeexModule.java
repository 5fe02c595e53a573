// Stand-in for the Weex plug-in annotation @WeexModule (com.alibaba.weex.plugin.annotation), which no
// registry serves. It marks a Weex module class (WXModule) as a plug-in; the names the pages use are shipped as data and
// registered by WeexPluginContainer.loadAll.
package com.alibaba.weex.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WeexModule {
}
