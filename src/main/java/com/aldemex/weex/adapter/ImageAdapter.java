/*
 * Weex image loader that loads a URL into an ImageView with Glide on the UI thread. setImage turns
 * the Weex URL scheme into one Glide can read, decodes an optional placeholder from the app's
 * assets to show while loading and on error, and reports success or failure to the strategy's
 * image listener. The image URL goes through normalizeUrl, while the placeholder goes through
 * assetPath, so only asset URLs work as placeholders.
 */
package com.aldemex.weex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.io.InputStream;

public class ImageAdapter implements IWXImgLoaderAdapter {
    /**
     * 设置imageview 的图片
     *
     * @param url          地址
     * @param view         显示图片的imageview
     * @param quality      图片质量
     * @param strategy     图片加载策略
     */
    @Override
    public void setImage(final String url, final ImageView view,
                         WXImageQuality quality, final WXImageStrategy strategy) {
        // The work is posted to the UI thread with no delay because the view and Glide's into()
        // call must be used there.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (view == null || view.getLayoutParams() == null) {
                    return;
                }
                String tempUrl = normalizeUrl(url);
                String placeHolder = strategy == null ? null : assetPath(strategy.placeHolder);
                // MATCH_PARENT and WRAP_CONTENT are negative, so views sized that way are skipped,
                // as are views with a zero width or height, and the image listener is not called
                // for them.
                if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                    return;
                }
                RequestOptions options = new RequestOptions().priority(Priority.HIGH);
                try {
                    // Placeholder errors are caught and printed, so a missing or unreadable asset
                    // only means the image loads without a placeholder.
                    if (!TextUtils.isEmpty(placeHolder)) {
                        InputStream in = view.getContext().getResources().getAssets().open(placeHolder);
                        Bitmap bitmap;
                        try {
                            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                        } finally {
                            // The stream is closed even when decoding throws.
                            in.close();
                        }
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        // The same drawable is shown while loading and if the load fails.
                        options.error(drawable).placeholder(drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Glide is bound to the application context, so the request follows the
                // application's lifecycle rather than an activity's.
                Glide.with(WXEnvironment.getApplication()).load(tempUrl).apply(options).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (strategy != null && strategy.getImageListener() != null) {
                            // The listener receives the original url, not the normalised one.
                            strategy.getImageListener().onImageFinish(url, view, false, null);
                        }
                        // Returning false lets Glide carry on as normal and show the error
                        // drawable; onResourceReady does the same and lets Glide set the loaded
                        // image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (strategy != null && strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, view, true, null);
                        }
                        return false;
                    }

                }).into(view);
            }
        }, 0L);
    }

    private String normalizeUrl(String url) {
        String normalizedUrl = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return normalizedUrl;
            }
            // Protocol-relative URLs are given the http scheme.
            if (url.startsWith("//")) {
                url = "http:" + url;
            } else if (url.startsWith("storage:///")) {
                url = url.replace("storage:///", "");
            } else if (url.startsWith("storage://")) {
                url = url.replace("storage://", "");
            } else if (url.startsWith("assets://assets/")) {
                url = "file:///android_asset/" + url.replace("assets://assets/", "");
            } else if (url.startsWith("assets://")) {
                url = "file:///android_asset/" + url.replace("assets://", "");
            }
            normalizedUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normalizedUrl;
    }

    // Only asset urls yield a path; anything else gives null.
    private String assetPath(String url) {
        String normalizedUrl = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return normalizedUrl;
            }
            if (url.startsWith("assets://assets/")) {
                normalizedUrl = url.replace("assets://assets/", "");
            } else if (url.startsWith("assets://")) {
                normalizedUrl = url.replace("assets://", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normalizedUrl;
    }
}
