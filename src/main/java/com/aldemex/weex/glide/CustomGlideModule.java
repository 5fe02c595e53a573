/*
 * Gives Glide a disk cache of 104857600 bytes (100 × 1024 × 1024) in the app's internal cache
 * directory whenever Glide applies this module's options.
 */
package com.aldemex.weex.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        int cacheSize100MegaBytes = 104857600;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize100MegaBytes));
    }
}
