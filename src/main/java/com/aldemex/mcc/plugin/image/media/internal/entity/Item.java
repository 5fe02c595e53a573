/*
 * Holds one media-store row as an immutable value. The image and video checks look only at the
 * prefix of the MIME string, so an item with a null MIME type is neither an image nor a video.
 */
package com.aldemex.mcc.plugin.image.media.internal.entity;

import android.net.Uri;

import com.aldemex.mcc.plugin.image.media.MimeType;

/**
 * 媒体库中的一个图片或视频
 */
public class Item {
    public final long id;
    public final Uri uri;
    public final String path;
    public final String mimeType;
    public final long size;
    /** Milliseconds, for a video; 0 otherwise. */
    public final long duration;

    public Item(long id, Uri uri, String path, String mimeType, long size, long duration) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public MimeType getType() {
        // Delegates to MimeType.of. MediaSelectActivity treats a null result as an unsupported
        // type.
        return MimeType.of(mimeType);
    }
}
