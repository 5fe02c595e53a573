/*
 * Encodes a bitmap as PNG bytes, optionally recycling the bitmap afterwards. The stream is only in
 * memory, so closing it cannot lose data.
 */
package org.solmera.plugin.wx;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class Util {
    public static byte[] compressToPng(Bitmap bitmap, boolean cycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens only after compress, because a recycled bitmap can no longer be drawn
        // or encoded.
        if (cycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
