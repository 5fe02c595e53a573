package com.library.base.mvp.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用{@link CreatePresenter}标记的类，
 * 如果需要引用对应的presenter，则使用这个注解。
 *
 * <pre>
 * {@code
 * @CreatePresenter(presenter = UserPresenter.class)
 * public class UserActivity extends BaseMvpActivity {
 *
 *     @PresenterVariable
 *     UserPresenter presenter;
 *
 *     @Override
 *     protected void onCreate(@Nullable Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *     }
 * }
 * }
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterVariable {

}
