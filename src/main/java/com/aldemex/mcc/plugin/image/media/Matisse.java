package com.aldemex.mcc.plugin.image.media;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.aldemex.mcc.plugin.image.media.ui.MediaSelectActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 图片/视频选择器的入口：from(...).choose(...)得到SelectionCreator，设置后forResult打开选择页面，
 * 结果用obtainPathResult/obtainOriginalState从返回的Intent中读取
 */
public final class Matisse {

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /** The picker's result goes to this activity's onActivityResult. */
    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** The picker's result goes to this fragment's onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /**
     * The kinds of media that can be chosen; with {@code mediaTypeExclusive}, images and videos
     * cannot be chosen together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /** The chosen files' paths, in the order they were chosen (empty for no result). */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(MediaSelectActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /** Whether the user asked for the original images (no recompression). */
    public static boolean obtainOriginalState(Intent data) {
        return data != null && data.getBooleanExtra(MediaSelectActivity.EXTRA_RESULT_ORIGINAL_ENABLE, false);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }
}
