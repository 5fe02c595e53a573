/*
 * Lists the image and video formats the picker accepts, each with its MIME name, and offers ready
 * sets of all formats, images only or videos only. Whether a format is an image or a video follows
 * from the prefix of its name, and of() maps a MIME string back to its constant.
 */
package com.aldemex.mcc.plugin.image.media;

import android.text.TextUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * 选择器支持的媒体类型
 */
public enum MimeType {
    // 图片
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp"),
    // 视频
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mMimeTypeName;
    }

    public boolean isImage() {
        // Decided by the name's prefix, so each new constant is sorted by its MIME string alone.
        return mMimeTypeName.startsWith("image/");
    }

    public boolean isVideo() {
        return mMimeTypeName.startsWith("video/");
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        // Each call builds a new set and wraps it so callers cannot change it.
        return Collections.unmodifiableSet(EnumSet.allOf(MimeType.class));
    }

    public static Set<MimeType> ofImage() {
        return Collections.unmodifiableSet(EnumSet.of(JPEG, PNG, GIF, BMP, WEBP));
    }

    public static Set<MimeType> ofVideo() {
        return Collections.unmodifiableSet(EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI));
    }

    /** The type whose name is {@code mimeTypeName} (case ignored), or null. */
    public static MimeType of(String mimeTypeName) {
        if (TextUtils.isEmpty(mimeTypeName)) {
            return null;
        }
        // Lower-cased with a fixed locale so that "IMAGE/PNG" matches PNG whatever the device
        // language; all names in the enum are lower case.
        String name = mimeTypeName.toLowerCase(Locale.US);
        // Linear scan over the twelve constants; a name not listed, such as "image/tiff", yields
        // null.
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
