package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the event-store schema helper of Google's transport runtime (not served here): an
 * SQLiteOpenHelper for the named database at the given version, with no tables of its own.
 * Nothing in the app opens it.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public final int version;

    public DatabaseHelper(int version, Context context, String name) {
        super(context, name, null, version);
        this.version = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
