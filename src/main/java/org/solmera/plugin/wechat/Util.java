/*
 * Encodes a bitmap as PNG bytes in memory, optionally recycling it afterwards.
 */
package org.solmera.plugin.wechat;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class Util {

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Recycling comes after compress has already written the pixels to the stream; the caller
        // must not use the bitmap afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] bitmapBytes = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmapBytes;
    }
}
