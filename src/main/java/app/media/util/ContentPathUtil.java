/*
 * Asks a content provider for the _data column of the first row matching the URI and optional
 * selection, and returns that string. It returns null when the query gives no cursor or no rows.
 * The cursor is always closed, even when reading throws.
 */
package app.media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentPathUtil {

    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's result has no _data column.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
