package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Stand-in for the Google Play services font provider (authority com.google.android.gms.fonts),
 * a host program that Robolectric (the app's host here) lacks. It holds no fonts: every query is
 * answered with the provider's columns and no rows, so the request succeeds with an empty result
 * and the app downloads the font itself. Installed only by the launcher and the tests, under the
 * package com.google.android.gms signed with the certificate of R.array.com_google_android_gms_fonts_certs.
 */
public class GmsFontsProvider extends ContentProvider {

    static final String[] COLUMNS = {BaseColumns._ID, "file_id", "font_ttc_index", "font_variation_settings",
            "font_weight", "font_italic", "result_code"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The font named in the selection is ignored; the Play services provider answers with that
        // font's rows.
        return new MatrixCursor(projection != null ? projection : COLUMNS);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
