// Stand-in for ARouter's annotation (com.alibaba:arouter-annotation): a field that ARouter.inject fills
// from the intent's extras (through the screen's X$$ARouter$$Autowired class).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {

    String name() default "";

    boolean required() default false;

    String desc() default "";
}
