/*
 * Builds the settings for one run of the media picker and then opens it. The constructor resets
 * the shared SelectionSpec to its defaults and stores the requested types. Each setter writes one
 * field of that same shared spec and returns this for chaining. forResult starts
 * MediaSelectActivity, which reads the spec back through SelectionSpec.getInstance. Because the
 * spec is process-wide, every setter must be called before forResult, and creating another
 * SelectionCreator wipes whatever an earlier one set.
 */
package com.aldemex.mcc.plugin.image.media;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import com.aldemex.mcc.plugin.image.media.engine.ImageEngine;
import com.aldemex.mcc.plugin.image.media.internal.entity.SelectionSpec;
import com.aldemex.mcc.plugin.image.media.ui.MediaSelectActivity;

import java.util.Set;

/**
 * 选择器的设置，每个方法都返回自身以便连写，最后forResult打开选择页面
 */
public final class SelectionCreator {
    /**
     * Supplies the activity and the optional fragment that launch the picker and receive its
     * result.
     */
    private final Matisse mMatisse;
    /**
     * This is the shared SelectionSpec instance, not a private copy, so every write here is what
     * the picker later reads.
     */
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        // Resets every field to its default (one selectable item, theme 0, a new GlideEngine)
        // before the caller's values are applied.
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Lists only the chosen kinds of media (otherwise the others are shown but cannot be picked). */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** Offers the "原图" (original image) switch. */
    public SelectionCreator originalEnable(boolean enable) {
        mSelectionSpec.originalable = enable;
        return this;
    }

    /**
     * A value of 0 keeps the picker's default theme, because MediaSelectActivity applies themeId
     * only when it is non-zero.
     */
    public SelectionCreator theme(@StyleRes int themeId) {
        mSelectionSpec.themeId = themeId;
        return this;
    }

    /** Numbers the chosen items in the order chosen instead of ticking them. */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Zero and negative values are rejected here, so the picker always allows at least one
        // item.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the picker; the result comes back under {@code requestCode} and carries {@code type}
     * (MediaSelectActivity.EXTRA_RESULT_TYPE).
     */
    public void forResult(int type, int requestCode) {
        Activity activity = mMatisse.getActivity();
        // Without an activity nothing can launch the picker, so the call does nothing and no
        // result will arrive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MediaSelectActivity.class);
        intent.putExtra(MediaSelectActivity.EXTRA_REQUEST_TYPE, type);
        Fragment fragment = mMatisse.getFragment();
        // Starting from the fragment delivers the result to the fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
