/*
 * An SQLite helper for one watch_later table whose rows hold a numeric id plus a media id and a
 * date, both stored as text. Rows map to LocalMediaEntity: getAll and getById read them, and
 * insert and insertAll add rows, letting SQLite assign the id. update rewrites one row by id, and
 * removeByMediaId deletes every row with that media id. clearTable and onUpgrade drop and recreate
 * the table. insert, insertAll and removeByMediaId close the handle after use, while the other
 * methods leave it open.
 */
package pl.quadetec.ipla.GUI.watchlater;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;

public class WatchLaterDatabase extends SQLiteOpenHelper {
	
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "watchLaterManager";

    // Table name
    private static final String TABLE_NAME = "watch_later";

    // Table column names
    private static final String COLUMN_ID = "id";
    /**
     * The column order in onCreate is id, media id, date, and getAll and getById read columns by
     * index 0, 1 and 2 in that order.
     */
    private static final String COLUMN_MEDIA_ID = "media_id";
    private static final String COLUMN_DATE = "date";

	
        
    public WatchLaterDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);  
    }

    public void clearTable(){
    	SQLiteDatabase db = this.getWritableDatabase();
    	// Dropping and recreating removes all rows, and id numbering starts again at 1.
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    	
    	// Create tables again
        onCreate(db);
    }
    
    public List<LocalMediaEntity> getAll() {
        List<LocalMediaEntity> mWatchLaterList = new ArrayList<LocalMediaEntity>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
 
        // The query returns every column in table order, which the index reads below depend on.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // An empty table skips the loop and returns an empty list.
            do {
                LocalMediaEntity contact = new LocalMediaEntity();
                // The id is read back as text and parsed, and no entity type is set here, unlike
                // getById.
                contact.setId(Integer.parseInt(cursor.getString(0))); //id
                contact.setMediaId(cursor.getString(1)); //mediaId
                contact.setDate(cursor.getString(2)); //date
                // Adding entity to list
                mWatchLaterList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return entity list
        return mWatchLaterList;
    }
    
    public int getCount() {
        // The count comes from loading every row into a cursor and asking its size.
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so rows inserted without an id get
        // one more than the current largest. For example, after rows 1 to 3 the next row gets 4.
        String CREATE_WATCH_LATER_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_MEDIA_ID + " TEXT,"
                + COLUMN_DATE + " TEXT" + ")";
        
        db.execSQL(CREATE_WATCH_LATER_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The version numbers are ignored, so any upgrade wipes the table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
 		onCreate(db);
	}
	
    void insert(LocalMediaEntity entity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The entity's own id is not written, so SQLite assigns a new one and duplicate media ids
        // are allowed.
        values.put(COLUMN_MEDIA_ID, entity.getMediaId());
        values.put(COLUMN_DATE, entity.getDate());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }
    
    void insertAll(List<LocalMediaEntity> entities) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null list adds nothing.
        if(entities==null){
        	return;
        }

    	for (int i=0; i< entities.size(); i++) {
    		// Null entries are skipped, and each row is inserted by its own call.
    		if(entities.get(i)!=null){
		        ContentValues values = new ContentValues();
		        values.put(COLUMN_MEDIA_ID, entities.get(i).getMediaId());
		        values.put(COLUMN_DATE, entities.get(i).getDate());
		        // Inserting Row
		        db.insert(TABLE_NAME, null, values);
    		}
        }
        db.close(); // Closing database connection
    }
    
    // Updates the row with the entity's id
    public int update(LocalMediaEntity entity) {
        // Returns how many rows changed, which is 0 when no row has the entity's id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_MEDIA_ID, entity.getMediaId());
        values.put(COLUMN_DATE, entity.getDate());
     
        // updating row
        return db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
                new String[] { String.valueOf(entity.getId()) });
    }
	
	//Retrieve single entry from watch_later table
    LocalMediaEntity getById(int id){
        SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
                COLUMN_MEDIA_ID, COLUMN_DATE }, COLUMN_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
    	
        // A missing cursor or no matching row gives null, and any cursor is closed first.
        if(cursor==null || !cursor.moveToFirst()) {
            if(cursor!=null)
                cursor.close();
            return null;
        }
        
        // Unlike getAll, this marks the entity as TYPE_WATCHLATER.
        LocalMediaEntity entity = new LocalMediaEntity(Integer.parseInt(cursor.getString(0)), 
        		cursor.getString(1),
        		cursor.getString(2), LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
        cursor.close();
    	return entity;
    }
    
    public void removeByMediaId(String mediaId){
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with this media id is removed at once, including duplicates left by repeated
        // inserts.
        db.delete(TABLE_NAME ,COLUMN_MEDIA_ID  + " = ?",
                new String[] { mediaId });
        db.close();
    }

}
