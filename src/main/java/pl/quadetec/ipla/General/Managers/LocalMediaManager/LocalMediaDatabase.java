/*
 * Keeps the recent, watch-later and observed lists, each a set of media ids with a date string, in
 * three identical SQLite tables, with one database file per user named by databaseName. The
 * LOCAL_TYPE of each LocalMediaEntity selects the table for inserts, reads, deletes and clears,
 * through a switch repeated in each method. A table is cleared by dropping and re-creating it
 * rather than by deleting rows, and a schema version change likewise drops all data. getEntries,
 * clearTable and deleteByMediaId swallow their errors, while the by-id lookups, inserts and
 * clearAll let exceptions reach the caller.
 */
package pl.quadetec.ipla.General.Managers.LocalMediaManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops every table together with
     * its rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String USER_PREFIX = "DB-";
    private static final String NO_USER = "noUser";
    private static final String TABLE_RECENT = "recent";
    private static final String TABLE_WATCH_LATER = "watchLater";
    private static final String TABLE_OBSERVED = "observed";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_MEDIA_ID = "media_id";
    private static final String COLUMN_DATE = "date";

    public LocalMediaDatabase(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * Example: "user1" gives "DB-user1", and a null username gives "DB-noUser", so data kept while
     * logged out sits in its own file; a user literally named noUser would share that file.
     */
    public static String databaseName(String username) {
        return USER_PREFIX + (username == null ? NO_USER : username);
    }

    private void createRecentTable(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it on insert. date is TEXT, stored exactly
        // as given.
        db.execSQL("CREATE TABLE " + TABLE_RECENT + "(" + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_MEDIA_ID + " TEXT," + COLUMN_DATE + " TEXT" + ")");
    }

    private void createWatchLaterTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WATCH_LATER + "(" + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_MEDIA_ID + " TEXT," + COLUMN_DATE + " TEXT" + ")");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file has no tables yet. onUpgrade and clearAll
        // reuse it to rebuild the tables.
        createRecentTable(db);
        createWatchLaterTable(db);
        createObservedTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATCH_LATER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBSERVED);
        // Create tables again
        onCreate(db);
    }

    private void createObservedTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OBSERVED + "(" + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_MEDIA_ID + " TEXT," + COLUMN_DATE + " TEXT" + ")");
    }

    /**
     * Expects a row with this id to exist. With no match, moveToFirst leaves the cursor on no row
     * and reading column 0 throws. The id is read back as text and parsed to int.
     */
    LocalMediaEntity queryRecentById(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RECENT, new String[] { COLUMN_ID, COLUMN_MEDIA_ID, COLUMN_DATE }, COLUMN_ID + "=?", new String[] { String.valueOf(id) },
                null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        LocalMediaEntity localMedia = new LocalMediaEntity(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
                LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
        cursor.close();
        // return localMediaEntity
        return localMedia;
    }

    /**
     * Dropping and re-creating empties the table, and new ids start again from 1. Any failure,
     * getWritableDatabase included, is swallowed silently, and an unknown type does nothing.
     */
    public void clearTable(LocalMediaEntity.LOCAL_TYPE tableType) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            switch (tableType) {
                case TYPE_RECENT:
                    // Drop older table if existed
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
                    createRecentTable(db);
                    break;
                case TYPE_WATCHLATER:
                    // Drop older table if existed
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATCH_LATER);
                    createWatchLaterTable(db);
                    break;
                case TYPE_OBSERVED:
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBSERVED);
                    createObservedTable(db);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * An unknown type gives an empty list. A read error is swallowed, and the rows collected
     * before it are still returned.
     */
    public List<LocalMediaEntity> getEntries(LocalMediaEntity.LOCAL_TYPE tableType) {
        String tableName = null;
        switch (tableType) {
            case TYPE_RECENT:
                tableName = TABLE_RECENT;
                break;
            case TYPE_WATCHLATER:
                tableName = TABLE_WATCH_LATER;
                break;
            case TYPE_OBSERVED:
                tableName = TABLE_OBSERVED;
                break;
            default:
                break;
        }
        List<LocalMediaEntity> localMediaEntityList = new ArrayList<LocalMediaEntity>();
        // Select All Query
        // check if tableName is proper
        if (tableName != null) {
            Cursor cursor = null;
            try {
                String selectQuery = "SELECT  * FROM " + tableName;

                SQLiteDatabase db = this.getWritableDatabase();

                cursor = db.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        LocalMediaEntity localMediaEntity = new LocalMediaEntity();
                        // Columns are read by position. SELECT * relies on the id, media_id, date
                        // order set in CREATE TABLE.
                        localMediaEntity.setId(Integer.parseInt(cursor.getString(0)));
                        localMediaEntity.setMediaId(cursor.getString(1));
                        localMediaEntity.setDate(cursor.getString(2));
                        localMediaEntity.setType(tableType);

                        // Adding entity to list
                        localMediaEntityList.add(localMediaEntity);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return localMediaEntityList;
    }

    /**
     * Unlike clearTable, failures here propagate to the caller.
     */
    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATCH_LATER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBSERVED);
        // Create tables again
        onCreate(db);
    }

    /**
     * Only media id and date are written. The entity's id is ignored because SQLite assigns a new
     * one, and its type selects the table. Closing afterwards means the next call reopens the
     * database.
     */
    public void insert(LocalMediaEntity localMedia) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_MEDIA_ID, localMedia.getMediaId());
        values.put(COLUMN_DATE, localMedia.getDate());

        // Inserting Row
        insertInto(db, values, localMedia.getType());
        db.close(); // Closing database connection
    }

    public void insertAll(List<LocalMediaEntity> localMedia) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (localMedia == null)
            return;
        for (int i = 0; i < localMedia.size(); i++) {
            // Null elements are skipped. Each insert commits on its own, so rows written before a
            // failure stay.
            if (localMedia.get(i) == null)
                continue;
            ContentValues values = new ContentValues();
            values.put(COLUMN_MEDIA_ID, localMedia.get(i).getMediaId());
            values.put(COLUMN_DATE, localMedia.get(i).getDate());

            insertInto(db, values, localMedia.get(i).getType());
        }
        db.close(); // Closing database connection
    }

    /**
     * Shared by insert and insertAll so the type-to-table mapping for writes sits in one place. A
     * type without a case writes nothing.
     */
    private void insertInto(SQLiteDatabase database, ContentValues values, LocalMediaEntity.LOCAL_TYPE type) {
        switch (type) {
            case TYPE_RECENT:
                database.insert(TABLE_RECENT, null, values);
                break;
            case TYPE_WATCHLATER:
                database.insert(TABLE_WATCH_LATER, null, values);
                break;
            case TYPE_OBSERVED:
                database.insert(TABLE_OBSERVED, null, values);
                break;
            default:
                break;
        }
    }

    /**
     * Same lookup as queryRecentById, but public. It likewise needs an existing row.
     */
    public LocalMediaEntity getRecentEntry(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RECENT, new String[] { COLUMN_ID, COLUMN_MEDIA_ID, COLUMN_DATE }, COLUMN_ID + "=?", new String[] { String.valueOf(id) },
                null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        LocalMediaEntity localMedia = new LocalMediaEntity(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
                LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
        cursor.close();
        // return localMediaEntity
        return localMedia;
    }

    /**
     * Every row with this media id is removed, so duplicates go together. Errors, including the
     * one from a type that leaves tableName null, are printed and swallowed.
     */
    public void deleteByMediaId(String mediaId, LocalMediaEntity.LOCAL_TYPE tableType) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String tableName = null;
            switch (tableType) {
                case TYPE_RECENT:
                    tableName = TABLE_RECENT;
                    break;
                case TYPE_WATCHLATER:
                    tableName = TABLE_WATCH_LATER;
                    break;
                case TYPE_OBSERVED:
                    tableName = TABLE_OBSERVED;
                    break;
                default:
                    break;
            }
            db.delete(tableName, COLUMN_MEDIA_ID + " = ?", new String[] { mediaId });
            db.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
