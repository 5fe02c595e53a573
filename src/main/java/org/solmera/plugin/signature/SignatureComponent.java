/*
 * Weex component that hosts a SignatureView, lets script clear it, and exports the drawing as a
 * JPEG in the app cache directory. getSignatureImage snapshots the view through its drawing cache
 * on a white background and writes it under a random UUID name. It then hands the absolute path to
 * the callback as "image", with "res" set to 1 on success and 0 otherwise. The SDK instance is
 * kept in a field so saveBitmap can reach the context's cache directory.
 */
package org.solmera.plugin.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.solmera.plugin.signature.widgt.SignatureView;

@WeexComponent
public class SignatureComponent extends WXComponent<SignatureView> {


    private WXSDKInstance mWXSDKInstance;
    public SignatureComponent(WXSDKInstance mWXSDKInstance, WXDomObject dom, WXVContainer parent) {
        super(mWXSDKInstance, dom, parent);
        this.mWXSDKInstance = mWXSDKInstance;
    }

    @Override
    protected SignatureView initComponentHostView(@NonNull Context context) {
        return new SignatureView(context);
    }

    @JSMethod
    public void reSignature(){
        SignatureView signatureView = getHostView();
        if(signatureView!=null){
            signatureView.clear();
        }
    }

    @JSMethod
    public void getSignatureImage(JSCallback callback){
        SignatureView signatureView = getHostView();
        if(signatureView==null){
            if(callback!=null){
                JSONObject obj = new JSONObject();
                obj.put("res",0);
                callback.invoke(obj);
            }
            return;
        }
        // With a callback and nothing drawn, script gets res 0 and no file is written; with no
        // callback the image is saved regardless.
        if(callback!=null&&!signatureView.isDrawing()){
            JSONObject obj = new JSONObject();
            obj.put("res",0);
            callback.invoke(obj);
            return;
        }
        Bitmap bitmap = getNormalViewScreenshot(signatureView);
        String imagePath = saveBitmap(signatureView.getContext(),bitmap);

        if(callback!=null){
            JSONObject obj = new JSONObject();
            // A failed save gives res 0 and a null image.
            obj.put("res",imagePath!=null?1:0);
            obj.put("image",imagePath);
            callback.invoke(obj);
        }


    }

    private Bitmap getNormalViewScreenshot(View view) {

        view.setDrawingCacheEnabled(true);
        // Blank areas of the snapshot are filled white, which JPEG needs because it cannot store
        // transparency.
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }
    private String saveBitmap(Context proxyActivity, Bitmap bitmap) {
        File imgFile = null;
        String imgPath = mWXSDKInstance.getContext().getCacheDir().getAbsolutePath() + File.separator;
        try {
            // UUID names give each export its own file, so earlier images are not overwritten.
            imgFile = new File(imgPath + generateFileName() + ".jpg");
            if (!imgFile.exists()) {
                imgFile.getParentFile().mkdirs();
                imgFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(imgFile);
            // Quality 100 is the highest JPEG setting; any IOException while creating, writing or
            // closing the file makes the method return null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imgFile.getAbsolutePath();

    }
}
