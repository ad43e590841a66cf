/*
 * Stores search suggestions in a single SQLite table named video, whose column names match the
 * constants in GlobalSearchProvider.SuggestionColumns. The helper opens the database lazily on
 * first use. Any change of the stored version, up or down, drops the table and rebuilds it empty.
 */
package pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "leanback.db";
    /**
     * Database version. If you change the database schema, you must increment the database version.
     */
    private static final int DATABASE_VERSION = 4;

    public SearchDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is NOT NULL, so a row missing any of them fails to insert.
        // media_id is UNIQUE, so a second row with the same media id either fails or, under a
        // replace conflict policy, takes the place of the first.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY,category TEXT NOT NULL, suggest_text_1 TEXT NOT NULL, suggest_text_2 TEXT NOT NULL, media_id TEXT UNIQUE NOT NULL, media_cpid INTEGER NOT NULL, media_type TEXT NOT NULL, deaccent_text TEXT NOT NULL, suggest_result_card_image TEXT NOT NULL, suggest_duration TEXT NOT NULL, suggest_intent_action TEXT NOT NULL  );");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated: every stored suggestion is lost and must be written again after a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS video");
        onCreate(db);
    }
}
