/*
 * Reads the application's manifest meta-data and requires a given key to be present in it.
 */
package com.aldemex.weexframe.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestHelper {

    /**
     * Never returns null: a missing meta-data block and an unknown package name both yield an
     * empty Bundle.
     */
    private static Bundle readMetaData(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData == null) {
                metaData = new Bundle();
            }
        } catch (PackageManager.NameNotFoundException ex) {
            metaData = new Bundle();
        }
        return metaData;
    }

    public static Bundle requireMetaData(Context context, String key) {
        Bundle bundle = readMetaData(context);
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("are you ok?");
        }
        return bundle;
    }

    public static String getMetaString(Context context, String key) {
        // Throws IllegalArgumentException when the key is absent; a key that is present with a
        // non-string value returns null.
        return requireMetaData(context, key).getString(key);
    }
}
