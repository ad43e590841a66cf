/*
 * Stores sargs in one SQLite table, one row per action, with the action text and a sent flag of 0
 * or 1. The constructor opens the database and compiles the statements once; every later call
 * reuses them with new bindings. saveSargs inserts the parts of sargs with id 0 and updates the
 * rows of those already stored, all in one transaction. An empty vector instead deletes the sent
 * rows. Every error is caught and ignored, so a failed save or load leaves data unchanged or
 * returns what was read.
 */
package pl.prinodex.gemiusstream;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class for managing DB
 */
public class GemiusStreamDatabase {

	public static final String DATABASE_NAME = "GemiusStream.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "GemiusStreamTable";
	private static final String ID_COLUMN = "id";
	private static final String ACTION_COLUMN = "action";
	private static final String SEND_COLUMN = "send";
	/**
	 * AUTOINCREMENT gives rows rising ids in insert order, which the id arithmetic in
	 * updateSargPart relies on.
	 */
	private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "action" + " TEXT" + ", " + "send" + " INTEGER);";
	private static final String DELETE_BY_ID_SQL = "DELETE FROM " + TABLE_NAME + " WHERE " + ID_COLUMN + "= ? ";
	private static final String DELETE_SENT_SQL = "DELETE FROM " + TABLE_NAME + " WHERE " + SEND_COLUMN + "= 1 ";
	private static final String INSERT_SQL = "INSERT INTO " + TABLE_NAME + "(" + ACTION_COLUMN + "," + SEND_COLUMN + ")" + " VALUES (?,?)";
	private static final String UPDATE_SQL = "UPDATE " + TABLE_NAME + " SET " + ACTION_COLUMN + "=?," + SEND_COLUMN + "=? WHERE " + ID_COLUMN + " =?;";
	private static final String SELECT_ALL_SQL = "SELECT * FROM " + TABLE_NAME;
	private static final String LAST_INSERT_ID_SQL = "SELECT last_insert_rowid()";
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;
	private SQLiteStatement updateStatement;
	private SQLiteStatement deleteSentStatement;
	private SQLiteStatement deleteByIdStatement;
	private SQLiteStatement createTableStatement;

	public GemiusStreamDatabase(Context context) {
		// The helper prefixes the name, so the file is "GemiusStream.db_GemiusStream.db".
		DatabaseHelper dbHelper = new DatabaseHelper(context, DATABASE_NAME);
		database = dbHelper.getWritableDatabase();
		prepareStatements();
	}

	protected void prepareStatements() {
		try {
			deleteByIdStatement = database.compileStatement(DELETE_BY_ID_SQL);
			deleteSentStatement = database.compileStatement(DELETE_SENT_SQL);
			insertStatement = database.compileStatement(INSERT_SQL);
			updateStatement = database.compileStatement(UPDATE_SQL);
		} catch(Exception e) {
		}
	}

    /**
     * Save sargs to database
     *
     * @param sargs Vector of sargs to save
     */
	public void saveSargs(Vector<GemiusStreamSarg> sargs) {
		try {
			// If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
			// back every insert and update of this call.
			database.beginTransaction();
			int sargsNum = sargs.size();
			if (sargsNum != 0) {
				for (int i = 0; i < sargsNum; i++) {
					GemiusStreamSarg currSarg = sargs.get(i);
					// An id of 0 means the sarg has no rows yet; insertSargPart sets the id after
					// each row.
					if (currSarg.getId() == 0){
						for(int k=0; k < sargs.get(i).actions.size(); k++){
							insertSargPart(sargs.get(i), k);
						}
					}
					else {
						for(int k=0; k < sargs.get(i).actions.size(); k++){
							updateSargPart(sargs.get(i), k);
						}
					}
				}
			} else {
				// Only an empty vector reaches the delete, which removes every row flagged as
				// sent.
				deleteSentSargs(sargs);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			try {
				database.endTransaction();
			} catch (Exception e) {
			};
		}
	}

    /**
     * Insert part of sarg to database
     * @param sarg Sarg to save
     * @param pos Sarg part ID
     * @return 1 on success, negative value on error
     */
	protected int insertSargPart(GemiusStreamSarg sarg, int pos) {
		try {
			// Bindings follow the INSERT column order: 1 is the action, 2 is the sent flag.
			insertStatement.bindString(1, sarg.getAction(pos));
			if (sarg.isSent()) {
				insertStatement.bindLong(2, 1);
			} else {
				insertStatement.bindLong(2, 0);
			}
			insertStatement.execute();
			// Each part overwrites the sarg's id, so after the loop it holds the row id of the
			// last action.
			long lastInsertId = lastInsertId();
			// Long.MAX_VALUE is lastInsertId's value for a failed query; the id and saved flag are
			// then left unchanged.
			if (lastInsertId != Long.MAX_VALUE) {
				sarg.setId(lastInsertId);
				sarg.setIsSaved(true);
			}
			return 1;
		} catch (SQLiteConstraintException e) {
			return -1;
		} catch (Exception e) {
			return -2;
		}
	}

	protected void updateSargPart(GemiusStreamSarg sarg, int pos) {
		try {
			updateStatement.bindString(1, sarg.getAction(pos));
			if (sarg.isSent()) {
				updateStatement.bindLong(2, 1);
			} else {
				updateStatement.bindLong(2, 0);
			}
			// The actions of a sarg were inserted in order, so the row of an action lies before the
			// id, which is that of the last action's row.
			updateStatement.bindLong(3, sarg.getId() - (sarg.actions.size() - 1 - pos));
			updateStatement.execute();
		} catch (Exception e) {
		}
	}

	protected long lastInsertId() {
		long lastInsertId = Long.MAX_VALUE;
		Cursor cursor = null;
		try {
			
			// last_insert_rowid() belongs to this connection, so it returns the row just inserted
			// by insertStatement.
			cursor = database.rawQuery(LAST_INSERT_ID_SQL, null);
			if (cursor.moveToFirst()) {
				lastInsertId = cursor.getLong(0);
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastInsertId;
	}

    /**
     * Load saved sargs
     * @return Vector of sargs
     */
	public Vector<GemiusStreamSarg> loadSargs() {
		
		Vector<GemiusStreamSarg> sargs = new Vector<GemiusStreamSarg>();

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(SELECT_ALL_SQL, null);

			if (cursor.moveToFirst()) {
				do {
					// One sarg is built per row, so a sarg saved with several actions is loaded
					// back as several single-action sargs, each with its row id.
					GemiusStreamSarg currSarg = new GemiusStreamSarg(cursor.getLong(cursor.getColumnIndex(ID_COLUMN)));
					currSarg.setActionFromDB(cursor.getString(cursor
							.getColumnIndex(ACTION_COLUMN)));
					currSarg.setSend(cursor.getLong((cursor.getColumnIndex(SEND_COLUMN))));
					sargs.add(currSarg);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sargs;
	}

	public void close() {
		database.close();
	}

    /**
     * Delete all sargs which are marked as sent
     * @param sargs Vector of sargs to delete
     */
	public void deleteSentSargs(Vector<GemiusStreamSarg> sargs) {
		try{
			// The delete ignores the vector's contents and removes all rows with send = 1; the
			// loop then drops sent sargs from the vector in place.
			deleteSentStatement.execute();
		} catch(Exception e) {
		}
		
		try {
			Iterator<GemiusStreamSarg> iter = sargs.iterator();

			while (iter.hasNext()) {
				if (iter.next().isSent()) {
					iter.remove();
				}
			}
		} catch(Exception e) {
		}
	}

    /**
     * Helper class for opening database
     */
	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context, String name) {
			super(context, DATABASE_NAME + "_" + name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Runs only when the database file is first created; with version 1 and an empty
				// onUpgrade, the schema never changes.
				createTableStatement = db.compileStatement(CREATE_TABLE_SQL);
				createTableStatement.execute();
			} catch (Exception e) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};
}
