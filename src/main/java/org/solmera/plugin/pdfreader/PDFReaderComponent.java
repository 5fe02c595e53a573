/*
 * Weex component that hosts a PDFView and lets script load a PDF into it through openPDF. A path
 * with the Android asset prefix is loaded from the app's assets, and any other path is read from
 * the file system. Both branches set up the same vertical-scroll viewer, opening at page 0 with 10
 * spacing between pages. Results go back through one JSONObject whose "res" key is 1 on a page
 * change and 0 on a page error. The callback is invoked from each listener event, not once per
 * load.
 */
package org.solmera.plugin.pdfreader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexComponent;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;

@WeexComponent
public class PDFReaderComponent extends WXComponent<PDFView> {
    public PDFReaderComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected PDFView initComponentHostView(@NonNull Context context) {
        // The host view comes from the pdf_view layout and is cast to PDFView, so that layout's
        // root must be a PDFView.
        PDFView mPdfView = (PDFView) View.inflate(context,R.layout.pdf_view,null);
        return mPdfView;
    }


    @JSMethod
    public void openView(boolean bookRead){}

    @JSMethod
    public void openPDF(String path,final JSCallback callback) {
        final PDFView pdfView = getHostView();
        if(pdfView!=null){
            final JSONObject obj = new JSONObject();
            if(path.startsWith("file:///android_asset/")){
                pdfView.fromAsset(path.substring("file:///android_asset/".length())).defaultPage(0)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Both listeners reuse the same obj, so a later event overwrites
                                // "res" before the callback is invoked again.
                                obj.put("res",1);
                                callback.invoke(obj);
                            }
                        }).enableSwipe(true).swipeHorizontal(false).spacing(10).onPageError(new OnPageErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onPageError(int page, Throwable t) {
                        obj.put("res",0);
                        callback.invoke(obj);
                    }
                }).load();
            }else {
                // Any path without the asset prefix, such as a plain absolute path, is opened as a
                // File.
                pdfView.fromFile(new File(path)).defaultPage(0).onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        obj.put("res",1);
                        callback.invoke(obj);
                    }
                }).enableSwipe(true).swipeHorizontal(false).spacing(10).onPageError(new OnPageErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onPageError(int page, Throwable t) {
                        obj.put("res",0);
                        callback.invoke(obj);
                    }
                }).load();
            }

        }




    }

    @JSMethod
    public void close(){
    }

}
