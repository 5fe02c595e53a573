package com.aldemex.mcc.plugin.image.media.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 选择器加载图片的方式
 */
public interface ImageEngine {

    /** Shows a square thumbnail, {@code resize} pixels wide, of the image or video at {@code uri}. */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);

    /** Shows the image at {@code uri} in full. */
    void loadImage(Context context, ImageView imageView, Uri uri);
}
