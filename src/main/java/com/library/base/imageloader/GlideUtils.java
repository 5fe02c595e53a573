package com.library.base.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide: plain, with a placeholder (also shown on error), as a round avatar,
 * or with rounded corners. A null context or view loads nothing.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        loadImageWithPlaceholder(context, url, placeholder, imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE));
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder));
    }

    /** A round picture, as avatars are shown. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE));
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        load(context, url, imageView, new RequestOptions().transform(new RoundedCorners(radius)));
    }

    /** Pictures that may be a logo: shown whole, centred in the view. */
    public static void loadImageWithLogo(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().fitCenter());
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
