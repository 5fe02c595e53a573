package com.aldemex.mcc.plugin.image.media;

import android.app.Activity;
import android.content.Intent;

import com.aldemex.mcc.plugin.image.media.ui.PhotoPagerActivity;

import java.util.ArrayList;

/**
 * 图片预览：builder().setPhotos(...).setCurrentItem(...).start(activity) 打开左右滑动的预览页面
 */
public class PhotoPreview {

    /** The request code of a preview with the delete button; its result holds the photos left. */
    public static final int REQUEST_CODE = 666;

    public static final String EXTRA_PHOTOS = "PHOTOS";
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private final Intent mPreviewIntent = new Intent();

        /** The photos' file paths or URLs. */
        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            mPreviewIntent.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
            return this;
        }

        /** The photo shown first (0-based). */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mPreviewIntent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            mPreviewIntent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        /**
         * Opens the preview; with the delete button it is started for a result (REQUEST_CODE)
         * that carries the photos left (EXTRA_PHOTOS).
         */
        public void start(Activity activity) {
            mPreviewIntent.setClass(activity, PhotoPagerActivity.class);
            if (mPreviewIntent.getBooleanExtra(EXTRA_SHOW_DELETE, false)) {
                activity.startActivityForResult(mPreviewIntent, REQUEST_CODE);
            } else {
                activity.startActivity(mPreviewIntent);
            }
        }
    }
}
