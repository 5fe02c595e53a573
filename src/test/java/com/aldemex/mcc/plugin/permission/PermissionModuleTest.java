/*
 * Drives the "permission" module through a WeexPage for eight permission groups and checks the
 * code in each reply: -1 when the permissions are not held, 0 when they are held or granted. A
 * request is answered by calling the activity's onRequestPermissionsResult with the request code
 * Robolectric recorded, so the module's reply only arrives after that call. The helpers share the
 * page and the shadow application that openPage sets before each test.
 */
package com.aldemex.mcc.plugin.permission;

import android.content.pm.PackageManager;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.WeexPage.Reply;
import com.aldemex.mcc.plugin.permission.utils.PermissionManager;
import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionModuleTest {
    /**
     * Each row pairs the name fragment used to build "check<Name>Permission" and
     * "request<Name>Permissions" with the exact permission array the request must ask for.
     */
    private static final Object[][] GROUPS = {
            {"Contact", PermissionManager.CONTACT_PERMISSIONS},
            {"Call", PermissionManager.CALL_PERMISSIONS},
            {"Calendar", PermissionManager.CALENDAR_PERMISSIONS},
            {"Camera", PermissionManager.CAMERA_PERMISSIONS},
            {"Location", PermissionManager.LOCATION_PERMISSIONS},
            {"Storage", PermissionManager.STORAGE_PERMISSIONS},
            {"Audio", PermissionManager.AUDIO_PERMISSIONS},
            {"SMS", PermissionManager.SMS_PERMISSIONS},
    };

    private WeexPage page;
    private ShadowApplication app;

    @Before
    public void openPage() throws Exception {
        page = WeexPage.open();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Integer.MIN_VALUE stands for "no reply at all", a value no assertion expects, so a missing
     * answer fails differently from a wrong code.
     */
    private int reply(String method) {
        Reply reply = new Reply();
        page.call("permission", method, reply);
        return reply.values.isEmpty() ? Integer.MIN_VALUE : reply.json().getIntValue("code");
    }

    /** Requests the group; the system's answer (granted or not) comes back through the page screen. */
    private int requestAnswered(String name, String[] permissions, boolean granted) {
        Reply reply = new Reply();
        page.call("permission", "request" + name + "Permissions", reply);
        ShadowActivity.PermissionsRequest asked = shadowOf(page.activity).getLastRequestedPermission();
        // The module must ask for exactly the group's permissions, in the same order.
        assertArrayEquals(name, permissions, asked.requestedPermissions);
        // Until the result is delivered, the module must not have answered.
        assertTrue(name, reply.values.isEmpty());
        int[] results = new int[permissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The results array alone does not change what later checks see, so a granted answer is
        // also recorded in the shadow application; the check after the request then finds the
        // permissions held.
        if (granted) {
            app.grantPermissions(permissions);
        }
        // Uses the request code the module chose, so the module can match the result to its
        // pending request.
        page.activity.onRequestPermissionsResult(asked.requestCode, permissions, results);
        return reply.json().getIntValue("code");
    }

    /** An activity has one permission request open at a time: each group asks from a page of its own. */
    @Test
    public void eachGroupIsCheckedAndRequested() throws Exception {
        for (Object[] group : GROUPS) {
            page = WeexPage.open();
            String name = (String) group[0];
            String[] permissions = (String[]) group[1];
            // Denies the group first, so the check starts at -1 whatever earlier iterations
            // granted.
            app.denyPermissions(permissions);
            assertEquals(name, -1, reply("check" + name + "Permission"));
            assertEquals(name, 0, requestAnswered(name, permissions, true));
            assertEquals(name, 0, reply("check" + name + "Permission"));
            // Once the permissions are held, a request answers 0 at once through reply(); had it
            // asked the system again, the reply would be empty and yield Integer.MIN_VALUE.
            assertEquals(name, 0, reply("request" + name + "Permissions"));
        }
    }

    @Test
    public void refusedRequestAnswersMinusOne() {
        app.denyPermissions(PermissionManager.CAMERA_PERMISSIONS);
        assertEquals(-1, requestAnswered("Camera", PermissionManager.CAMERA_PERMISSIONS, false));
        // A refusal also shows a toast with this text.
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPermissionTakesAnyList() {
        app.grantPermissions(android.Manifest.permission.CAMERA);
        app.denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        Reply reply = new Reply();
        // checkPermission takes a JSON array of permission names: CAMERA alone (granted) gives 0,
        // while CAMERA plus the denied RECORD_AUDIO gives -1, so one missing permission fails the
        // whole list.
        page.call("permission", "checkPermission", JSONArray.parseArray("[\"android.permission.CAMERA\"]"), reply);
        assertEquals(0, reply.json().getIntValue("code"));
        page.call("permission", "checkPermission",
                JSONArray.parseArray("[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"]"), reply);
        assertEquals(-1, reply.json().getIntValue("code"));
    }
}
