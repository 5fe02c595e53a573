/*
 * Weex module that turns an image file into a Base64 string for scripts. Both methods decode the
 * file to a Bitmap, write it into a byte stream and Base64-encode the bytes. The callback then
 * gets a JSON object with ret, msg and encodedImageStr, where ret is 1 on success and 0 with a
 * message otherwise. The compressing variant lowers JPEG quality until the output fits a size
 * limit.
 */
package com.aldemex.weex.plugin.base64;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@WeexModule
@NBSInstrumented
public class Base64Module extends WXModule {

    /**
     * base64 普通转码。没有做压缩处理的
     *
     * @param path     文件路径
     * @param callback js回调
     */
    @JSMethod(uiThread = true)
    public void base64EncodedImage(String path, JSCallback callback) {
        // An empty or null path is reported as ret 0 without touching the file system.
        if (TextUtils.isEmpty(path)) {
            callbackObject(resultObject(0, "文件不存在", ""), callback);
        } else {
            ByteArrayOutputStream baos = null;
            Bitmap photoMap = null;
            try {
                // If decoding yields null, the compress call below throws and the catch reports
                // ret 0.
                photoMap = NBSBitmapFactoryInstrumentation.decodeFile(path);
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on it.
                photoMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                //转换为字符
                String encodedImageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                callbackObject(resultObject(1, "", encodedImageStr), callback);
            } catch (Exception e) {
                callbackObject(resultObject(0, "解析异常", ""), callback);
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The decoded bitmap is recycled once done, so it must not be kept after the
                // method returns.
                if (photoMap != null && !photoMap.isRecycled()) {
                    photoMap.recycle();
                }
            }
        }
    }

    /**
     * base64转码。压缩图片并没有更真实的定义。在这里压缩采用的是质量压缩。
     * <p>
     *
     * @param callback js回调
     */
    @JSMethod(uiThread = true)
    public void compressBase64EncodedImage(String optionStr, JSCallback callback) {
        // If option parsing fails, these defaults stay: an empty path then gives ret 0, and a
        // limit of 0 skips size reduction.
        int maxKByte = 0;
        String imagePath = "";
        try {
            JSONObject obj = JSON.parseObject(optionStr);
            imagePath = obj.getString("imgPath");
            maxKByte = obj.getIntValue("maxKByte");
        } catch (Exception e) {
            e.printStackTrace();//图片路径，图片体积大小。参数解析异常就任然按初始值进行
        }
        if (TextUtils.isEmpty(imagePath)) {
            callbackObject(resultObject(0, "文件不存在", ""), callback);
        } else {
            byte[] bytes = null;
            ByteArrayOutputStream baos = null;
            Bitmap photoMap = null;
            try {
                photoMap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath);
                baos = new ByteArrayOutputStream();
                /*首先进行压缩*/
                photoMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // With maxKByte of 0 or less, the PNG bytes are returned unchanged.
                if (maxKByte > 0) {//这是压缩到某一个最适合的大小。超过此大小的就是压缩没有达到效果
                    int quality = 100;
                    // Size is counted in whole KB by integer division, so 100.9 KB passes a limit
                    // of 100. Each pass drops quality by 10 and re-encodes as JPEG, so the format
                    // changes from PNG; for example, 300 KB with a limit of 100 tries 90, then 80
                    // and so on. Quality 0 is never tried, so after 10 the loop stops and the
                    // output may still exceed the limit.
                    while (baos.toByteArray().length / 1024 > maxKByte) {
                        //循环判断如果压缩后图片是否大于此大小,大于继续压缩
                        quality = quality - 10;//每次都减少10
                        if (quality <= 0) break;
                        //重置baos即清空baos
                        baos.reset();
                        //这里压缩quality%，把压缩后的数据存放到baos中
                        photoMap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                }
                bytes = baos.toByteArray();
                //转换为字符
                String encodedImageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
                callbackObject(resultObject(1, "", encodedImageStr), callback);
            } catch (Exception e) {
                callbackObject(resultObject(0, "解析异常", ""), callback);
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (photoMap != null && !photoMap.isRecycled()) {
                    photoMap.recycle();
                }
            }
        }
    }

    private JSONObject resultObject(int ret, String msg, String encodedImageStr) {
        JSONObject back = new JSONObject();
        back.put("ret", ret);
        back.put("msg", msg);
        back.put("encodedImageStr", encodedImageStr);
        return back;
    }

    private void callbackObject(Object object, JSCallback callback) {
        if (callback != null) {
            // A null result is replaced by a fixed text so the callback always receives something,
            // and with no callback nothing is sent.
            object = object != null ? object : "back is null!";
            callback.invoke(object);
        }
    }
}
