package com.aldemex.mcc.plugin.image.media.internal.entity;

import com.aldemex.mcc.plugin.image.media.MimeType;
import com.aldemex.mcc.plugin.image.media.engine.ImageEngine;
import com.aldemex.mcc.plugin.image.media.engine.impl.GlideEngine;

import java.util.Set;

/**
 * 本次选择的设置，由SelectionCreator填写，选择页面读取
 */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    /** When true, images and videos cannot be chosen together. */
    public boolean mediaTypeExclusive;
    /** When true, only the chosen kinds are listed; otherwise every image and video is, and only the chosen kinds can be picked. */
    public boolean showSingleMediaType;
    public boolean originalable;
    public boolean countable;
    public int maxSelectable = 1;
    public int themeId;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, before a new selection is set up. */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = INSTANCE;
        spec.mimeTypeSet = MimeType.ofAll();
        spec.mediaTypeExclusive = false;
        spec.showSingleMediaType = false;
        spec.originalable = false;
        spec.countable = false;
        spec.maxSelectable = 1;
        spec.themeId = 0;
        spec.imageEngine = new GlideEngine();
        return spec;
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && allMatch(true);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && allMatch(false);
    }

    private boolean allMatch(boolean image) {
        for (MimeType type : mimeTypeSet) {
            if (image ? !type.isImage() : !type.isVideo()) {
                return false;
            }
        }
        return !mimeTypeSet.isEmpty();
    }
}
