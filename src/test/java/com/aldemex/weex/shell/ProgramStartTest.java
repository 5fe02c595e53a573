/*
 * Builds the launcher activity and checks that its setup alone starts WXPageActivity on the
 * bundled entry script and finishes the launcher. It then builds the page from that Intent, idles
 * the main looper and checks the project's mcc id.
 */
package com.aldemex.weex.shell;

import android.content.Intent;

import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weex.shell.activity.MccStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void launcherOpensTheEntryPage() {
        MccStartActivity launcher = Robolectric.buildActivity(MccStartActivity.class).setup().get();
        // Setup alone already starts the next activity; nothing else is driven here.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("assets://assets/dist/index.js", next.getDataString());
        assertTrue(launcher.isFinishing());

        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, next).setup().get();
        // Lets the work the page posted on the main looper run before the configuration is read.
        ShadowLooper.idleMainLooper();
        assertEquals("weexframe", MccProjectConfig.getMccId());
    }
}
