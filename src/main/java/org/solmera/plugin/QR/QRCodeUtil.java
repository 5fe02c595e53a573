/*
 * Encodes text into a QR code with ZXing, paints it pixel by pixel into an ARGB bitmap and can
 * write that bitmap as a PNG to a given path. saveQRCodeToFile fixes the encoding options and
 * colours, calls createQRCodeBitmap, then compresses the result and hands the bytes to
 * QRUtil.writeToFile. Invalid input or an encoding error yields null from the bitmap method and
 * false from the file method.
 */
package org.solmera.plugin.QR;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.solmera.plugin.QR.util.QRUtil;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 将二维码保存到磁盘上
     * @param content 二维码内容
     * @param width 宽
     * @param height 高
     * @param targetFileName 保存的文件名
     */
    @Nullable
    public static boolean saveQRCodeToFile(String content, int width,
                                                int height, String targetFileName) {
        // Fixes UTF-8, ZXing error correction level H (its highest) and a quiet-zone margin of 2
        // modules, with black modules on a white background.
        Bitmap bitmap = createQRCodeBitmap(content,
                width,
                height,
                "UTF-8",
                "H",
                "2",
                Color.BLACK,
                Color.WHITE);
        // A null bitmap covers empty content, a non-positive size and a failed encoding, and all
        // three are reported as false.
        if (bitmap == null) {
            return false;
        }
        else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output; the bytes
            // are buffered in memory before being written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                QRUtil.writeToFile(bais, targetFileName);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure is only logged, and the caller learns of it through the false
                // result.
                return false;
            }
        }

    }

    /**
     * 根据内容,宽高，边距，前景色，背景色生成二维码
     * @param content 二维码内容
     * @param width 宽
     * @param height 高
     * @param character_set 二维码的字符集
     * @param error_correction 二维码的纠错级别(排错率)
     * @param margin 生成图片的边框
     * @param color_black 二维码的前景色(黑色块的颜色)
     * @param color_white 二维码的背景色(白色块的颜色)
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            @Nullable String character_set, @Nullable String error_correction, @Nullable String margin,
                                            @ColorInt int color_black, @ColorInt int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>0，否则无法创建位图
        if (width <= 0 ||height <= 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

            // Options that are null or empty are left out of the hints, so ZXing falls back to its
            // own defaults for them.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }


            // The matrix is requested at the bitmap's own width and height, so the loop below
            // reads one module value for each output pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 2.将BitMatrix(位矩阵)对象转换成每个像素数值的一个新数组 */
            // 新数组的大小为位矩阵高度*位矩阵宽度
            int[] pixels = new int[width * height];

            // 循环位矩阵高度
            for (int y = 0; y < height; y++) {
                // 循环位矩阵宽度
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) { // 为黑点(即二维码内容块)
                        pixels[y * width + x] = color_black; // 设置像素点颜色为黑色
                    } else {// 为白点
                        pixels[y * width + x] = color_white; // 设置像素点颜色为白色
                    }
                }
            }
            /**
             * 3.调用Bitmap.createBitmap(width,height,config)方法,根据给定的宽、高、像素配置创建一个可变的位图(Bitmap)对象
             */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            /**
             * 4.调用Bitmap.setPixels方法,将像素数组写入位图
             */
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 5.返回位图
            return bitmap;
        } catch (WriterException e) {
            // The encoding error is logged and falls through to the null return below.
            e.printStackTrace();
        }

        return null;

    }


}
