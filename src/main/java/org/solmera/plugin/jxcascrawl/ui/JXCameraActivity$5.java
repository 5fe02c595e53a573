package org.solmera.plugin.jxcascrawl.ui;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.solmera.plugin.jxcascrawl.listener.RightResultClickListener;
import org.solmera.plugin.jxcascrawl.util.FileUtil;
import org.solmera.plugin.jxcascrawl.util.FileUtilsX;

class JXCameraActivity$5 implements RightResultClickListener {
    final JXCameraActivity activity;

    JXCameraActivity$5(JXCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultClick(List<String> paths) {
        ArrayList<String> imgPaths = new ArrayList<>();
        for (String path : paths) {
            // Keeps the text after the last separator: "/a/b/c.jpg" gives "c.jpg"; with no
            // separator the whole string is kept.
            String name = path.substring(path.lastIndexOf(File.separator) + 1);
            String newPath = FileUtil.getDirectory(this.activity, "media") + File.separator + name;
            // Paths that fail this check are dropped, so the list may be shorter than the input or
            // empty.
            if (FileUtilsX.fileExists(path) && FileUtilsX.copyFile(path, newPath)) {
                imgPaths.add(newPath);
            }
        }
        Intent intent = new Intent();
        // The image paths go as a list, as for a single taken picture.
        intent.putStringArrayListExtra("intent_extra_image_path", imgPaths);
        intent.putExtra("intent_extra_video_path", "");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
