/*
 * Resolves the Uri of a picked image to a path in the file system. A file Uri gives its own path;
 * any other Uri is queried through the content resolver for the media store's data column.
 */
package com.welbelia.utils.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked image into a file path.
 */
public class UserViewUtil2 {

    /**
     * The path of a file Uri, or the data column of a content Uri (the media store's file path);
     * null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor means no provider answered, and moveToFirst is false for an empty
            // result; both fall through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no data column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Covers providers that refuse the query, for example with a SecurityException, or
            // that reject the projection.
            return null;
        }
        return null;
    }
}
