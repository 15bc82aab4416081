package app.persistence;

import android.database.sqlite.SQLiteDatabase;

import app.encoding.Encoding;

/**
 * Stand-in for the Google datatransport SQLite event store (the SDK is not served): it holds the
 * database it was given and the default payload encoding.
 */
public class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public interface Function {
        Object apply(Object input);
    }
}
