/*
 * Tests BaseMvpActivity on Robolectric activities whose presenter comes from the @CreatePresenter
 * annotation. setUp routes RxJava's computation scheduler to a TestScheduler, so the SMS
 * count-down moves only when the test advances that clock. New-thread work runs inline on the
 * trampoline scheduler. tearDown resets the plugins so that later tests get the normal schedulers
 * again. ARouter is initialised in setUp, before any activity is built.
 */
package com.library.base.base.java;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.library.CreatePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MVP base: presenters from @CreatePresenter, their lifecycle, and the SMS count-down. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    public static class CountingPresenter extends BasePresenter<Object> {
        /**
         * Null until onCreatePresenter runs. A non-null value shows the hook was called, with or
         * without a saved state.
         */
        Bundle created;

        @Override
        public void onCreatePresenter(Bundle saveState) {
            created = saveState == null ? new Bundle() : saveState;
        }
    }

    @CreatePresenter(presenter = {CountingPresenter.class})
    public static class AnnotatedActivity extends BaseMvpActivity<CountingPresenter> {
        TextView smsButton;

        @Override
        protected void initViews() {
            // The text1 TextView of the platform layout serves as the SMS button in the count-down
            // test.
            smsButton = (TextView) findViewById(android.R.id.text1);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
        }
    }

    /**
     * Declares no annotation of its own, so it tests whether the annotation is found on a
     * superclass.
     */
    public static class PlainActivity extends AnnotatedActivity {
    }

    /**
     * Virtual clock: time passes only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Installed in setUp, before each test builds its activity, so work scheduled during the
        // test uses these schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void presentersComeFromTheAnnotationAndFollowTheScreen() {
        ActivityController<AnnotatedActivity> controller = Robolectric.buildActivity(AnnotatedActivity.class).setup();
        AnnotatedActivity activity = controller.get();
        CountingPresenter presenter = activity.getPresenter();
        assertTrue(presenter.isAttachView());
        assertSame(activity, presenter.mView);
        assertTrue(presenter.created != null);

        // Driving the activity through pause, stop and destroy is expected to detach the view from
        // the presenter.
        controller.pause().stop().destroy();
        assertFalse(presenter.isAttachView());
    }

    @Test
    public void aScreenWithoutTheAnnotationGetsNoPresenter() {
        // the annotation is read from the screen's own class up: the subclass inherits it
        assertTrue(Robolectric.buildActivity(PlainActivity.class).setup().get().getPresenter() != null);
        BaseMvpActivity<?> plain = Robolectric.buildActivity(NoPresenterActivity.class).setup().get();
        assertNull(plain.getPresenter());
    }

    /**
     * Extends BaseMvpActivity directly with no annotation, so no class in its chain names a
     * presenter.
     */
    public static class NoPresenterActivity extends BaseMvpActivity<BasePresenter> {
        @Override
        protected void initViews() {
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void smsCountDownCountsEverySecondThenOffersARetry() {
        AnnotatedActivity activity = Robolectric.buildActivity(AnnotatedActivity.class).setup().get();
        TextView button = activity.smsButton;
        activity.startCountDown(button);

        // After 1 s the text shows 300 and after 121 s it shows 180, so each further second lowers
        // it by one. After 300 s in all, the button is clickable again and offers a retry.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The text is checked only after idling the main looper, so the update has been applied
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300秒后重新获取", button.getText().toString());
        assertFalse(button.isClickable());

        clock.advanceTimeBy(120, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("180秒后重新获取", button.getText().toString());

        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
