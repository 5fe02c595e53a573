/*
 * These tests call the toast module through the Weex bridge as a page script would, then check the
 * result with Robolectric's toast and dialog shadows. In a plain Activity the messages come out as
 * system toasts. In WXPageActivity they show in a custom dialog, where each new message replaces
 * the one before and close dismisses it.
 */
package com.aldemex.weex.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.weex.JsResult;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weex.core.R;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToastModuleTest {

    @Test
    public void showToastMessageShowsTheSystemToast() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity, not a Weex page, is what sends this call down the system toast path.
        JsResult.call(new WXSDKInstance(plain), "toast", "showToastMessage", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Outside a Weex page the custom dialog falls back to the system toast too.
        JsResult.call(new WXSDKInstance(plain), "toast", "showSuccessMessage", "成功", 1.5f);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customDialogShowsEachTypeAndCloses() {
        // Opening a real WXPageActivity on an assets bundle is what selects the custom dialog.
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"))).setup().get();
        WXSDKInstance instance = new WXSDKInstance(page);

        JsResult.call(instance, "toast", "showErrorMessage", "出错了", 2f);
        // Each message builds a new dialog, so the latest one is the dialog just shown.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("出错了", ((TextView) error.findViewById(R.id.dialog_msg)).getText().toString());

        JsResult.call(instance, "toast", "showLoadingMessage", "加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        // Showing the loading message hides the error dialog, so only one is on screen at a time.
        assertFalse(error.isShowing());
        ImageView icon = loading.findViewById(R.id.dialog_type);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // The loading icon is an animation that is already running when it appears.
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());

        JsResult.call(instance, "toast", "close");
        assertFalse(loading.isShowing());
        // No system toast is ever shown on a Weex page, even on close.
        assertNull(ShadowToast.getLatestToast());
    }
}
