/*
 * An immutable description of one audio playback. It holds the source (a file, raw resource, URI
 * or path, told apart by an integer type), the repeat and loop settings, and the volume for each
 * channel. Callers start from a static factory that sets the source and type on a Builder, then
 * adjust options and call build, which copies every builder field into final fields. isSourceValid
 * and hasDataSource let package code check the source before use.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.FloatRange;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayConfig {
    @Type
    final int type;
    final Context context;
    @RawRes
    final int rawResId;
    final File file;
    final int repeatCount;
    final boolean loop;
    @FloatRange(from = 0, to = 1)
    final float leftVolume;
    @FloatRange(from = 0, to = 1)
    final float rightVolume;
    final Uri uri;
    final String path;

    /**
     * The constructor is private, so instances come only from Builder.build. Because fields are
     * copied, changing the builder afterwards does not affect a config that was already built.
     */
    private PlayConfig(Builder builder) {
        this.type = builder.type;
        this.context = builder.context;
        this.rawResId = builder.rawResId;
        this.file = builder.file;
        this.repeatCount = builder.repeatCount;
        this.loop = builder.loop;
        this.leftVolume = builder.leftVolume;
        this.rightVolume = builder.rightVolume;
        this.uri = builder.uri;
        this.path = builder.path;
    }

    public static Builder fromFile(File file) {
        Builder builder = new Builder();
        builder.file = file;
        builder.type = 1;
        return builder;
    }

    public static Builder fromPath(String path) {
        Builder builder = new Builder();
        builder.path = path;
        builder.type = 3;
        return builder;
    }

    /**
     * Each type checks only its own field. For example, type 1 with a File that is not on disk is
     * invalid, and type 3 with an empty path is invalid. A type that was never set stays 0 and
     * falls to default, so a builder created without a factory is never valid.
     */
    boolean isSourceValid() {
        boolean result = true;
        switch (type) {
            default:
                result = false;
                break;
            case 1: // file
                result = file != null && file.exists();

                break;
            case 2: // raw resource
                result = rawResId > 0 && context != null;
                break;
            case 4: // uri
                result = uri != null;
                break;
            case 3: // path
                result = !TextUtils.isEmpty(path);
        }
        return result;
    }

    /**
     * Types 1, 3 and 4 report a data source; type 2 and any unknown type do not.
     */
    boolean hasDataSource() {
        boolean result;
        switch (type) {
            default:
                result = false;
                break;
            case 1: // file
            case 3: // path
            case 4: // uri
                result = true;
        }
        return result;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The fields are package-private so the factories can set the source directly; only loop has a
     * public setter. By default playback repeats 3 times, does not loop, and uses full volume on
     * both channels.
     */
    public static class Builder {
        @Type
        int type;
        Context context;
        @RawRes
        int rawResId;
        File file;
        String path;
        Uri uri;
        int repeatCount = 3;
        boolean loop;
        @FloatRange(from = 0, to = 1)
        float leftVolume = 1.0f;
        @FloatRange(from = 0, to = 1)
        float rightVolume = 1.0f;

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
