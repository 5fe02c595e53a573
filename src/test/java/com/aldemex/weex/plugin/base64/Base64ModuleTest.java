/*
 * Checks the "base64" Weex module by calling it through JsResult.call on a fixture PNG. setUp
 * writes a 120 x 120 noise image to the app cache before each test. encodesAnImageFile decodes the
 * returned string and checks the PNG signature, then shows an empty path gives ret 0.
 * compressesUnderMaxKByte passes a JSON argument with a 20 KB limit and checks the decoded size.
 * answer reads the callback's last result, whether it arrived as a JSONObject or as text.
 */
package com.aldemex.weex.plugin.base64;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.weex.JsResult;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Base64ModuleTest {
    private WXSDKInstance instance;
    private File image;

    @Before
    public void setUp() throws Exception {
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // The fixed seed keeps the image the same on every run. Random colours barely compress, so
        // the PNG stays near the 43,200 bytes of raw colour, well above the 20 KB limit tested
        // below.
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The module may hand back a JSONObject or a JSON string; both come out here as a JSONObject.
     */
    private JSONObject answer(JsResult callback) {
        Object last = callback.last();
        return last instanceof JSONObject ? (JSONObject) last : JSONObject.parseObject(String.valueOf(last));
    }

    @Test
    public void encodesAnImageFile() {
        JsResult callback = new JsResult();
        JsResult.call(instance, "base64", "base64EncodedImage", image.getAbsolutePath(), callback);
        JSONObject result = answer(callback);
        // ret 1 marks success and ret 0 marks failure, as the empty-path call below shows.
        assertEquals(1, result.getIntValue("ret"));
        byte[] png = Base64.decode(result.getString("encodedImageStr"), Base64.DEFAULT);
        // A PNG file starts with byte 0x89 followed by 'P', so the payload is the image file
        // itself.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        // The same callback is reused, so answer reads this second, failing result.
        JsResult.call(instance, "base64", "base64EncodedImage", "", callback);
        assertEquals(0, answer(callback).getIntValue("ret"));
    }

    @Test
    public void compressesUnderMaxKByte() {
        JsResult callback = new JsResult();
        JsResult.call(instance, "base64", "compressBase64EncodedImage",
                "{\"imgPath\":\"" + image.getAbsolutePath() + "\",\"maxKByte\":20}", callback);
        JSONObject result = answer(callback);
        assertEquals(1, result.getIntValue("ret"));
        // Integer division rounds down, so 20,479 decoded bytes count as 19 KB and pass.
        assertTrue(Base64.decode(result.getString("encodedImageStr"), Base64.DEFAULT).length / 1024 <= 20);
    }
}
