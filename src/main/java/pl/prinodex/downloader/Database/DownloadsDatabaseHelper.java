/*
 * Defines the SQLite schema for two tables and lets SQLiteOpenHelper create or rebuild it. The
 * downloads table holds one row per package, and the files table holds the file rows for each
 * package, joined by the packageId text column. The manager refers to tables and columns only
 * through the package-visible constants here.
 */
package pl.prinodex.downloader.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * DOWNLOADS TABLE
	 */
	static final String TABLE_DOWNLOADS = "downloads";
	/**
	 * The autoincrement key is never read or queried by the manager; rows are matched by packageId
	 * alone, or by packageId and fileId.
	 */
	private final static String COLUMN_ID = "_id";
	static final String COLUMN_PACKAGE_ID = "packageId";
	static final String COLUMN_STATUS = "status";
	static final String COLUMN_QUALITY = "quality";
	static final String COLUMN_DATE_LAST_MODIFIED = "dateLastModified";
	static final String COLUMN_DATE_ADDED = "dateAdded";
	static final String COLUMN_DATE_LAST_EVENT = "dateLastEvent";
	static final String COLUMN_FAKE_SIZE = "fakeSize";
	static final String COLUMN_PATH = "path";
	static final String COLUMN_OWNER = "owner";
	static final String COLUMN_USER_ID = "userId";
	static final String COLUMN_MEDIA_DEF = "mediaDef";
	static final String COLUMN_PLAYBACK_ITEM = "playbackItem";

	/**
	 * FILES TABLE
	 */
	static final String TABLE_FILES = "files";
	static final String COLUMN_FILE_ID = "fileId";
	static final String COLUMN_FILE_STATUS = "fileStatus";
	static final String COLUMN_URL = "url";
	static final String COLUMN_FILE_NAME = "fileName";
	static final String COLUMN_FULL_SIZE = "fullSize";
	static final String COLUMN_FILE_TYPE = "fileType";

	private final static String DATABASE_NAME = "downloads_database.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs the next time
	 * the database opens.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * quality, path and owner are not null, so a DownloadData with any of them null cannot be
	 * inserted.
	 */
	private final static String CREATE_DOWNLOADS_TABLE = "create table "
			+ TABLE_DOWNLOADS + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PACKAGE_ID
			+ " text not null, " + COLUMN_STATUS + " integer, "
			+ COLUMN_QUALITY + " text not null, " + COLUMN_DATE_LAST_MODIFIED
			+ " integer, " + COLUMN_DATE_ADDED + " integer, "
			+ COLUMN_DATE_LAST_EVENT + " integer, " + COLUMN_FAKE_SIZE + " integer, "
			+ COLUMN_PATH + " text not null, " + COLUMN_OWNER + " text not null, "
			+ COLUMN_USER_ID + " integer, " + COLUMN_MEDIA_DEF + " blob, "
			+ COLUMN_PLAYBACK_ITEM + " blob" + ");";

	/**
	 * No unique constraint covers packageId plus fileId; saveData's exists check is what prevents
	 * duplicate file rows.
	 */
	private static final String CREATE_FILES_TABLE = "create table "
			+ TABLE_FILES + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PACKAGE_ID
			+ " text not null, " + COLUMN_FILE_ID + " integer, "
			+ COLUMN_FILE_STATUS + " integer, " + COLUMN_URL + " text not null, "
			+ COLUMN_FILE_NAME + " text not null, " + COLUMN_FULL_SIZE
			+ " integer, " + COLUMN_FILE_TYPE + " integer" + ");";

	public DownloadsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file has no schema yet, creating both
	 * tables in one pass.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DOWNLOADS_TABLE);
		db.execSQL(CREATE_FILES_TABLE);
	}

	/**
	 * Any version change, for example from 1 to 2, drops both tables and recreates them empty, so
	 * every stored download and file row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILES);
		onCreate(db);
	}
}
