/*
 * Calls the createQRCode and scanQRCode methods of the qrCode module through a WeexTestPage opened
 * fresh for each test, and reads the JSON each call answers with. Generated PNG files are read
 * from disk, checked by their signature, decoded with BitmapFactory under native graphics, and
 * read back with a ZXing QRCodeReader. The scan test feeds a synthetic NV21 camera frame to the
 * scan screen's ZXingView and hands that screen's result back to the page activity. The denial
 * test refuses the camera permission and follows the settings dialog that appears.
 */
package org.solmera.plugin.QR;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.solmera.plugin.QR.activity.QRCodeScanActivity;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXQRCodeModuleTest {
    private WeexTestPage page;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
    }

    private static Bitmap readPng(String path) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        // Checks the first two bytes of the PNG signature, 0x89 followed by P, before decoding.
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals('P', bytes[1]);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // One ARGB int per pixel, row by row, with the stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before the reader looks for a code.
        // decode throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void createQRCodeWritesAPngOfTheContent() throws Exception {
        Answer answer = new Answer();
        page.call("qrCode", "createQRCode", "{\"content\":\"https://example.org/付款?id=7\",\"width\":240,\"height\":240}", answer);
        JSONObject reply = answer.json();
        // res is 1 on success; the next test shows 0 when content is missing.
        assertEquals(1, reply.getIntValue("res"));
        String path = reply.getString("path");
        assertTrue(path.endsWith(".png"));
        Bitmap png = readPng(path);
        // The requested width of 240 is kept in the PNG.
        assertEquals(240, png.getWidth());
        assertEquals("https://example.org/付款?id=7", decode(png));
    }

    @Test
    public void createQRCodeKeepsTheDefaultSizeAndNeedsContent() throws Exception {
        Answer answer = new Answer();
        page.call("qrCode", "createQRCode", "{\"content\":\"默认尺寸\"}", answer);
        JSONObject reply = answer.json();
        assertEquals(1, reply.getIntValue("res"));
        Bitmap png = readPng(reply.getString("path"));
        // With no width or height given, the image is 300 by 300.
        assertEquals(300, png.getWidth());
        assertEquals(300, png.getHeight());
        assertEquals("默认尺寸", decode(png));

        Answer empty = new Answer();
        page.call("qrCode", "createQRCode", "{\"width\":100}", empty);
        assertEquals(0, empty.json().getIntValue("res"));
        // On failure the message comes back in the path field, not in a separate error field.
        assertEquals("内容为空", empty.json().getString("path"));
    }

    /** A camera preview frame (NV21) showing a QR code of the text. */
    private static byte[] frameOf(String text, Camera.Size size) throws Exception {
        // The code is 20 px smaller than the shorter side, leaving a 10 px margin; for a 320 by
        // 240 preview it is 220 px square, drawn from x and y 10.
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a full-size Y plane followed by interleaved chroma at quarter resolution,
        // width*height*3/2 bytes in all; for 320 by 240 that is 115200.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the colour plane leaves the image grey; the loop below then
        // overwrites the first width*height bytes, the Y plane.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= 10 && y >= 10 && x - 10 < side && y - 10 < side && code.get(x - 10, y - 10);
                // 16 and 235 are black and white in the video luma range.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        return frame;
    }

    @Test
    public void scanQRCodeReturnsWhatTheScanScreenReads() throws Exception {
        // Camera permissions are granted first, so the call goes straight to the scan screen with
        // no permission request.
        shadowOf(page.activity.getApplication()).grantPermissions(PermissionManager.cameraPermissions);
        Answer answer = new Answer();
        page.call("qrCode", "scanQRCode", answer);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<QRCodeScanActivity> scan = Robolectric.buildActivity(QRCodeScanActivity.class, started.intent).setup();
        ZXingView view = (ZXingView) scan.get().findViewById(R.id.qr_zxing_view);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The frame is built from the preview size read back from the camera, so its dimensions
        // match what the camera reports.
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        // Passing the frame to onPreviewFrame directly means no real camera is needed; reading the
        // code is expected to make the scan screen finish.
        view.onPreviewFrame(frameOf("会员码:20240601", camera.getParameters().getPreviewSize()), camera);
        // Waits until the scan screen is finishing before its result is read.
        WeexTestPage.waitFor(() -> scan.get().isFinishing());

        ShadowActivity shadowScan = shadowOf(scan.get());
        assertEquals(Activity.RESULT_OK, shadowScan.getResultCode());
        // Robolectric does not send the result back by itself; receiveResult delivers it to the
        // page activity in the way onActivityResult would.
        shadowOf(page.activity).receiveResult(started.intent, shadowScan.getResultCode(), shadowScan.getResultIntent());
        JSONObject reply = answer.json();
        assertEquals(1, reply.getIntValue("res"));
        assertEquals("会员码:20240601", reply.getString("result"));
    }

    @Test
    public void aRefusedCameraShowsTheSettingsDialog() throws Exception {
        shadowOf(page.activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Answer answer = new Answer();
        page.call("qrCode", "scanQRCode", answer);
        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        // The permission request uses request code 1001, which is passed back unchanged just
        // below.
        assertEquals(1001, request.requestCode);
        page.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请打开【相机】开关，并重试拍照操作",
                ((TextView) dialog.findViewById(R.id.nofity_textview)).getText().toString());
        dialog.findViewById(R.id.open_setting).performClick();
        // The settings button opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page.activity).getNextStartedActivity().getAction());
        assertTrue(!dialog.isShowing());
        // the page hears that nothing was scanned
        assertEquals(0, answer.json().getIntValue("res"));
    }
}
