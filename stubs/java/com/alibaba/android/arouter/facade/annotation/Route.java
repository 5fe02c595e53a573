// Stand-in for ARouter's annotation (com.alibaba:arouter-annotation): the route path of a screen. Kept
// at run time, because the ARouter stand-in reads it from the activities the manifest declares (no
// annotation processor builds route tables here).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    String path();

    String group() default "";

    String name() default "";

    int extras() default Integer.MIN_VALUE;

    int priority() default -1;
}
