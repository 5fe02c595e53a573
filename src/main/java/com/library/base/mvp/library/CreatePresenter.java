package com.library.base.mvp.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解标记在{@link BaseMvpActivity}的子类上，
 * 表示Activity依从MVP思想。可以传递一个、两个或者多个presenter
 * 参数，这里可以传任何没有参数的presenter。
 * <p>
 * 例如：
 * </p>
 * <pre>
 * {@code
 * @CreatePresenter
 * public class UserActivity extends BaseMvpActivity {
 *
 * }
 * }
 * </pre>
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {

    /**
     * Defaults to an empty array, so the bare annotation lists no presenters. RUNTIME retention
     * keeps it readable through reflection.
     */
    public Class<?>[] presenter() default {};

}
