/*
 * Keeps lists of image and video extensions and extracts a lowercase extension from a path.
 */
package com.aldemex.mcc.plugin.image.tools;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class FileFormatSuffix {

    public static List<String> imgSuffixList = Arrays.asList("bmp", "jpg", "jpeg", "png");
    public static List<String> videoSuffixList = Arrays.asList("mov", "avi", "rmvb", "mp4", "flv", "3gp");

    public static String getFileSuffix(String filePath) {
        String fileSuffix = null;

        // A null or empty path gives null; otherwise the text after the last dot, lowercased, so
        // "a/B.JPG" gives "jpg", and a path with no dot comes back whole because lastIndexOf
        // returns -1.
        fileSuffix = TextUtils.isEmpty(filePath) ? null : (filePath.substring(filePath.lastIndexOf(".") + 1)).toLowerCase();

        return fileSuffix;
    }
}
