/*
 * Keeps hits made while offline in one SQLite table until they can be sent, one row per hit with
 * an auto-increasing id, the final URL and the date as text. Callers insert, count, read back in
 * insertion order and clear the hits. Every method is synchronized on the handler, so calls from
 * different threads run one at a time.
 */
package pl.prinodex.gemiusprismclient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the hits made while offline (their final URL and the date they were made) until they can
 * be sent.
 */
public class GemiusPrismDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Name of the database file the helper opens; the version of 1 makes onCreate run when the
     * file is first created.
     */
    private static final String DATABASE_NAME = "gemius_prism_hits";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "hits";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_DATE = "date";

    public GemiusPrismDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the id column is what gives
        // getStoredHits its order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_URL + " TEXT, " + COLUMN_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertHit(String url, String date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, url);
        values.put(COLUMN_DATE, date);
        // The helper opens or creates the database on first use, so the first call may run
        // onCreate.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized int getStoredHitsCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) always yields one row; the 0 covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stored hits, oldest first, each as {url, date}.
     */
    public synchronized List<String[]> getStoredHits() {
        List<String[]> hits = new ArrayList<>();
        // Sorted by the auto-increasing id, so hits come back in the order they were inserted.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_URL, COLUMN_DATE}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                hits.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return hits;
    }

    public synchronized void deleteAllHits() {
        // A null selection deletes every row.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
