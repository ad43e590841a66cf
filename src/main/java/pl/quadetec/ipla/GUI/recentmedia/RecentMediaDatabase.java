/*
 * Stores recently used media in the SQLite table "recent": an auto-assigned integer id, a media id
 * and a date, the last two as text. Rows come back as LocalMediaEntity objects. Reads build new
 * entities, while writes insert, update or delete rows by id. clearTable and any database version
 * change drop and recreate the table, losing every row. The insert and delete methods close the
 * database after use; the reads and update do not.
 */
package pl.quadetec.ipla.GUI.recentmedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;

public class RecentMediaDatabase extends SQLiteOpenHelper {
	
	public static final String DATABASE_NAME = "recentManager";
	private static final int DATABASE_VERSION = 1;
	
	//Table name
	private static final String TABLE_NAME = "recent";
	// Table columns
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_MEDIA_ID = "media_id";
	private static final String COLUMN_DATE = "date";
	
	public RecentMediaDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Dropping and recreating the table removes all rows, and ids start again from 1.
	 */
	public void clearTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}
	
	/**
	 * The argument is matched against the id column, not against row order. getEntity(3) returns
	 * the row whose id is 3 even if rows 1 and 2 were deleted, and returns null when no row has
	 * that id.
	 */
	LocalMediaEntity getEntity(int position){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID, COLUMN_MEDIA_ID,
                        COLUMN_DATE }, COLUMN_ID + "=?",
                new String[] { String.valueOf(position) }, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            return null;
        }
		try {
			// The entity is built with the recent type; the cursor is closed in finally even if
			// parsing the id throws.
			return new LocalMediaEntity(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), LocalMediaEntity.LOCAL_TYPE.TYPE_RECENT);
		} finally {
			cursor.close();
		}
    }
	
	/**
	 * Counts rows by loading them all and reading the cursor's count; an empty table gives 0.
	 */
	public int getCount(){
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        return count;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserts that give no id
		// receive the next one automatically.
		String CREATE_DEF_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID
				+ " INTEGER PRIMARY KEY," + COLUMN_MEDIA_ID + " TEXT,"
				+ COLUMN_DATE + " TEXT" + ")";
		db.execSQL(CREATE_DEF_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	
	 /**
     * Inserting single LocalEntity in db
     * */
    void insertEntity(LocalMediaEntity entity) {
        // Only media id and date are written; any id already set on the entity is ignored and
        // SQLite assigns a new one.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MEDIA_ID, entity.getMediaId());
        values.put(COLUMN_DATE, entity.getDate());
        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }
    
    /**
     * Get every entity in db
     * */
    @NonNull
    public List<LocalMediaEntity> getAllEntities() {
        List<LocalMediaEntity> entityList = new ArrayList<>();
        // Select All Query
        try {
            // Also catches a failure to open the database or run the query; in that case the list
            // comes back empty, never null.
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_NAME;
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // Built with the no-argument constructor and setters, and no type is set,
                    // unlike in getEntity.
                    LocalMediaEntity oneEntity = new LocalMediaEntity();
                    oneEntity.setId(Integer.parseInt(cursor.getString(0)));
                    oneEntity.setMediaId(cursor.getString(1));
                    oneEntity.setDate(cursor.getString(2));
                    // Adding oneEntity to list
                    entityList.add(oneEntity);
                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {
            // ignored, the entities read so far are returned
        }
        // return entity list
        return entityList;
    }
    
    // Add entities in db
    void insertEntities(List<LocalMediaEntity> entityList) {
        // Null list elements are skipped. Each remaining element is inserted in list order, so
        // later elements get higher ids.
        SQLiteDatabase db = this.getWritableDatabase();
        if(entityList == null)
            return;
        for(int i = 0; i < entityList.size(); i++) {
            if(entityList.get(i) !=null) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_MEDIA_ID, entityList.get(i).getMediaId());
                values.put(COLUMN_DATE, entityList.get(i).getDate());
                // Inserting Row
                db.insert(TABLE_NAME, null, values);
            }
        }
        db.close(); // Closing database connection
    }
    
    /**
     * Deleting single entity
     */
    public void deleteEntity(int ID) {
        // An id with no matching row deletes nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ID + " = ?",
                new String[] { String.valueOf(ID) });
        db.close();
    }
    
    /**
     * Updating single entity
     * @param entity object with new data
     * @return number of updated rows
     */
    public int updateEntity(LocalMediaEntity entity) {
        // The entity's id selects the row; the return value is 0 when no row has that id and 1
        // when one does.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MEDIA_ID, entity.getMediaId());
        values.put(COLUMN_DATE, entity.getDate());
        // updating row
        return db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
                new String[]{String.valueOf(entity.getId())});
    }
}
