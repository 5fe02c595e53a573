/*
 * Robolectric test, with native graphics, for the signature component and its SignatureView host.
 * getSignatureImage replies res 0 while the pad is blank, and res 1 with the path of a JPEG in the
 * cache directory after a stroke. reSignature clears the pad, so the next request replies res 0
 * again.
 */
package org.solmera.plugin.signature;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;
import org.solmera.plugin.signature.widgt.SignatureView;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureComponentTest {

    /**
     * Calls getSignatureImage on the component with ref sign and returns the JSON reply.
     */
    private static JSONObject image(WeexTestPage page) throws Exception {
        Answer answer = new Answer();
        page.callComponent("sign", "getSignatureImage", answer);
        return answer.json();
    }

    @Test
    public void drawThenGetSignatureImageGivesAJpeg() throws Exception {
        WeexTestPage page = WeexTestPage.open();
        SignatureView pad = (SignatureView) page.component("signature", "sign", null).getHostView();
        ((ViewGroup) page.activity.findViewById(android.R.id.content))
                .addView(pad, new FrameLayout.LayoutParams(400, 200));
        // Idling after adding the pad at 400 x 200 lets it lay out before it is touched.
        ShadowLooper.idleMainLooper();
        assertEquals(0, image(page).getIntValue("res"));

        long t = SystemClock.uptimeMillis();
        // A down, a move and an up inside the 400 x 200 pad form a single stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 160, 0));
        JSONObject signed = image(page);
        assertEquals(1, signed.getIntValue("res"));
        String path = signed.getString("image");
        // The image must be written under the activity's cache directory with a .jpg name.
        assertTrue(path.startsWith(page.activity.getCacheDir().getAbsolutePath()) && path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(Paths.get(path));
        // JPEG data starts with the bytes FF D8, so this confirms the file really is JPEG-encoded.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // After reSignature the pad counts as blank again, so the reply goes back to res 0.
        page.callComponent("sign", "reSignature");
        assertEquals(0, image(page).getIntValue("res"));
    }
}
