package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's MediaStore images provider, which Robolectric (the app's host here) lacks.
 * It serves the pictures (.jpg, .jpeg, .png) of one folder as MediaStore image rows, newest first,
 * with the paging arguments a query gives, and takes new ones: an insert creates an empty picture of the given
 * display name in the folder, a picture opens in the mode asked, a delete removes it. Installed only by the
 * launcher and the tests:
 * Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY).
 */
public class MediaFolderProvider extends ContentProvider {

    /** The folder whose pictures are served. */
    public static File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The pictures of the folder, newest first; a picture's id is its position in that list, plus one. */
    static List<File> pictures() {
        List<File> list = new ArrayList<>();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                list.add(file);
            }
        }
        // Ids are positions in this newest-first list, so a new or deleted picture renumbers the
        // others, unlike MediaStore, whose ids stay with their rows.
        list.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        return list;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        List<File> pictures = pictures();
        // Only offset and limit are read from args; selection and sort arguments are ignored,
        // where MediaStore applies them.
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        int limit = args == null ? Integer.MAX_VALUE : args.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
        long single = -1;
        if (uri.getPathSegments().size() > 3) {
            single = Long.parseLong(uri.getLastPathSegment());
        }
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < pictures.size(); i++) {
            if (single >= 0 ? i + 1 != single : i < offset || i >= offset + (long) limit) {
                continue;
            }
            File file = pictures.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(columns[c], i + 1, file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    static Object value(String column, long id, File file) {
        switch (column) {
            case MediaStore.MediaColumns._ID: return id;
            case MediaStore.MediaColumns.DISPLAY_NAME: return file.getName();
            case MediaStore.MediaColumns.DATA: return file.getAbsolutePath();
            case MediaStore.MediaColumns.MIME_TYPE: return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            case MediaStore.MediaColumns.SIZE: return file.length();
            case MediaStore.MediaColumns.DATE_TAKEN:
            case MediaStore.MediaColumns.DATE_MODIFIED: return file.lastModified();
            default: return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, selectionArgs and sortOrder are dropped, unlike MediaStore, which filters and
        // orders by them.
        return query(uri, projection, (Bundle) null, null);
    }

    /** The picture a uri's id names, or null. */
    static File picture(Uri uri) {
        List<File> pictures = pictures();
        int index = (int) Long.parseLong(uri.getLastPathSegment()) - 1;
        return index < 0 || index >= pictures.size() ? null : pictures.get(index);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File picture = picture(uri);
        if (picture == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            if (folder == null || !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        int index = pictures().indexOf(file);
        if (index < 0) {
            file.delete();
            return null;
        }
        return ContentUris.withAppendedId(uri, index + 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File picture = picture(uri);
        return picture != null && picture.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
