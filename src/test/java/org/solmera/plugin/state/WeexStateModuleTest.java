/*
 * Drives the wxState module through a freshly opened Weex test page and checks what it changes on
 * the Android side. These are the light-status-bar bit in both the legacy system UI flags and the
 * WindowInsetsController appearance, an entry captured by Robolectric's ShadowLog, and the
 * listener the lifecycle singleton holds after registration.
 */
package org.solmera.plugin.state;

import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.state.lifecycle.LifeCycleManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class WeexStateModuleTest {

    @Test
    public void configureStatusStyleSetsDarkOrLightIcons() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        View decor = page.activity.getWindow().getDecorView();
        WindowInsetsController controller = page.activity.getWindow().getInsetsController();

        // true is expected to set the light-status-bar bit in both APIs, which gives dark icons;
        // masking with the flag isolates that one bit, so other visibility flags do not affect the
        // check.
        page.call("wxState", "configureStatusStyle", true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                controller.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);

        page.call("wxState", "configureStatusStyle", false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(0, controller.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Test
    public void logAndAddWXStateListener() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        page.call("wxState", "log", "页面已显示");
        // Taking the first entry under this tag assumes nothing else logged under it earlier in
        // the test; the message is expected at error level, not info.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("WeexStateModule").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("页面已显示", item.msg);

        page.call("wxState", "addWXStateListener", new WeexTestPage.Answer());
        // The private listener field is read by reflection, so renaming that field in
        // LifeCycleManager breaks this test.
        Field listener = LifeCycleManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertNotNull(listener.get(LifeCycleManager.getInstance()));
    }
}
