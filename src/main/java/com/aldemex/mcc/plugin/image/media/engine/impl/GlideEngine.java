/*
 * Loads the picker's images with Glide. Thumbnails are decoded as bitmaps, scaled to a square of
 * resize by resize pixels and center-cropped. Full images keep their aspect ratio and fit inside
 * the view.
 */
package com.aldemex.mcc.plugin.image.media.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.aldemex.mcc.plugin.image.media.engine.ImageEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide加载选择器中的图片
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // asBitmap loads a single still picture, so an animated image appears as one frame in the
        // grid.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }
}
