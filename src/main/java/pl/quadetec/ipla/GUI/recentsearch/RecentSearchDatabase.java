/*
 * Persists recent search queries in the SQLite table "recent" of its own database, with an id, the
 * query text and the date as epoch milliseconds. Rows are converted to and from RecentSearchEntry.
 * RecentSearchManager opens it lazily, reads every row at once and deletes by id to remove
 * duplicates.
 */
package pl.quadetec.ipla.GUI.recentsearch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Klasa bazy danych, przechowującej ostatnie wyszukiwania
 * 
 */
public class RecentSearchDatabase extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "recentSearchManager";

	// Table name
	private static final String TABLE_NAME = "recent";

	// Table columns
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_QUERY = "query";
	private static final String COLUMN_DATE = "date";

	public RecentSearchDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Removes every search by dropping the table and creating it again, so ids restart.
	 */
	public void clearTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Exceptions from opening or reading propagate; RecentSearchManager catches them when loading.
	 * An empty table yields an empty list.
	 */
	public List<RecentSearchEntry> getAllSearches() {
		List<RecentSearchEntry> entityList = new ArrayList<>();

		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				RecentSearchEntry oneEntity = new RecentSearchEntry();
				oneEntity.setId(Integer.parseInt(cursor.getString(0)));
				oneEntity.setQuery(cursor.getString(1));
				// The stored milliseconds are turned back into a Date; for example, a stored value
				// of 0 becomes the start of the epoch.
				oneEntity.setDate(new Date(cursor.getLong(2)));
				// Adding oneEntity to list
				entityList.add(oneEntity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return search list
		return entityList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// The date column is an INTEGER holding milliseconds, unlike the text dates of the recent
		// media table.
		String CREATE_DEF_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID
				+ " INTEGER PRIMARY KEY," + COLUMN_QUERY + " TEXT," + COLUMN_DATE
				+ " INTEGER" + ")";
		db.execSQL(CREATE_DEF_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Creating tables again
		createTable(db);
	}

	public void insertSearch(RecentSearchEntry entry) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_QUERY, entry.getQuery());
		// getDate must not be null; its millisecond value is what getAllSearches reads back.
		values.put(COLUMN_DATE, entry.getDate().getTime());
		// Inserting Row
		db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
	}

	public int deleteSearch(int id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed, at most 1 because id is the primary key.
		return db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
	}

}
