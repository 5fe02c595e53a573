/*
 * Callback that receives a selection as two non-null lists, one of Uri values and one of path
 * strings.
 */
package com.aldemex.mcc.plugin.image.media.listener;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {

    void onSelected(
            @NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
