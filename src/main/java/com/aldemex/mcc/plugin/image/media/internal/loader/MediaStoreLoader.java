/*
 * Queries the system MediaStore's external Files collection for rows whose MIME type is one of the
 * requested types, newest first, and turns each row into an Item. The filter is built as a
 * parameterized IN clause. Rows without a file path, or whose MIME type MimeType.of does not
 * accept, are skipped. Each item gets a content URI in either the image or the video collection.
 * The call blocks on the content resolver, so MediaSelectActivity runs it on a worker thread.
 */
package com.aldemex.mcc.plugin.image.media.internal.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.aldemex.mcc.plugin.image.media.MimeType;
import com.aldemex.mcc.plugin.image.media.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 从系统媒体库（MediaStore）读取图片和视频，最新的在前
 */
public final class MediaStoreLoader {

    /**
     * The Files table covers images and videos together, so a single query returns both kinds.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    /**
     * The column order matters because the loop reads the columns by index, 0 to 4.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Video.VideoColumns.DURATION
    };

    /**
     * Rows added at the same time are ordered by id, also newest first, so the order is stable.
     */
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_ADDED + " DESC, "
            + MediaStore.Files.FileColumns._ID + " DESC";

    private MediaStoreLoader() {
    }

    /** Every item of one of the given types that has a file path; an empty list when nothing can be read. */
    public static List<Item> load(ContentResolver resolver, Collection<MimeType> types) {
        List<Item> items = new ArrayList<>();
        // Null or empty types return an empty list; an empty IN () clause would not be valid SQL.
        if (types == null || types.isEmpty()) {
            return items;
        }
        // For example, two types give "mime_type IN (?,?)" with their MIME names as the arguments,
        // so no value is pasted into the SQL.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        String[] args = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            selection.append(i == 0 ? "?" : ",?");
            args[i++] = type.getMimeTypeName();
        }
        selection.append(')');

        Cursor cursor = null;
        try {
            cursor = resolver.query(QUERY_URI, PROJECTION, selection.toString(), args, ORDER_BY);
            if (cursor == null) {
                return items;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String mimeType = cursor.getString(2);
                if (TextUtils.isEmpty(path) || MimeType.of(mimeType) == null) {
                    continue;
                }
                // The item URI points into the image or video collection under the same id, and
                // this is the URI the thumbnail engine loads.
                Uri base = mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Images have a null duration, which is stored as 0.
                items.add(new Item(id, ContentUris.withAppendedId(base, id), path, mimeType,
                        cursor.getLong(3), cursor.isNull(4) ? 0 : cursor.getLong(4)));
            }
        } catch (RuntimeException e) {
            // A failing query, such as a SecurityException when storage access is missing, is
            // logged, and the items read so far are returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
