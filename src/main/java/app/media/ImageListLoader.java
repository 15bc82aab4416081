/*
 * Loads one page of device images from MediaStore's external image table, newest first, and
 * returns them as a list of StickerItem entries holding content URIs. On API 29 and above the page
 * and sort go in a query-args Bundle. Older releases add LIMIT and OFFSET to the SQL sort string.
 * Rows with no positive id, and rows whose file path is set but missing on disk, are skipped.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class ImageListLoader implements Callable {

    public final Context context;

    /**
     * With offset 0 and limit 25, call returns at most the 25 newest rows.
     */
    public final int offset = 0;

    public final int limit = 25;

    /**
     * With selection null, neither query path filters rows.
     */
    public final String selection = null;

    public ImageListLoader(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
        };
        Cursor result;
        if (Build.VERSION.SDK_INT >= 29) {
            // The datetaken column is both added to the projection and used as the descending sort
            // key on the API 29+ path.
            String order = "date" + "taken";

            // The projection plus one slot for the sort column, so 4 names in all.
            String[] mixed = new String[projection.length + 1];

            System.arraycopy(projection, 0, mixed, 0, projection.length);
            System.arraycopy(new String[]{order}, 0, mixed, projection.length, 1);

            Bundle queryArgs = new Bundle();
            if (!TextUtils.isEmpty(selection)) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            }

            // Limit and offset go in the Bundle rather than in SQL on this path.
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);

            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);

            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{order});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

            result = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mixed, queryArgs, null);
        } else {
            // Builds a sort string such as "date_modified DESC Limit 25 OFFSET 0"; this path sorts
            // by modification date, not date taken.
            String SORT_ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC Limit " + limit + " OFFSET " + offset;
            result = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, SORT_ORDER);
        }

        final List<StickerItem> images = new ArrayList<>();
        // A null cursor skips the loop and yields an empty list.
        while (result != null && result.moveToNext()) {
            int idColumn = result.getColumnIndex(MediaStore.MediaColumns._ID);
            int id = idColumn != -1 ? result.getInt(idColumn) : -1;
            // A missing id column gives -1, so such rows are skipped along with ids of 0 or below.
            if (!(id > 0)) continue;

            int nameColumn = result.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            String name = nameColumn != -1 ? result.getString(nameColumn) : null;

            Uri path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            int dataColumn = result.getColumnIndex(MediaStore.MediaColumns.DATA);
            // A missing DATA column gives an empty path, which passes the file check below.
            String realValue = dataColumn != -1 ? result.getString(dataColumn) : "";
            // Skip entries whose backing file is gone
            if (!TextUtils.isEmpty(realValue) && !new File(realValue).exists()) {
                continue;
            }
            StickerItem item = new StickerItem();
            // The URI is built from the row id, not from the file path.
            item.uri = path;
            item.name = "";
            images.add(item);
        }

        if (result != null) {
            // Closed only after the loop has read every row.
            result.close();
        }
        return images;
    }
}
