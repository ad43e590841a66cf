/*
 * Room database with one table, possessions. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates that table and passes create and open events to registered
 * callbacks. The helper from the configuration's factory uses that RoomOpenHelper as its callback.
 * The invalidation tracker watches possessions for changes, clearAllTables empties it, and
 * possessionDao lazily builds one DAO that every caller shares.
 */
package pl.quadetec.ipla.ipla5.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao_Impl;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked first read in possessionDao see a DAO that another thread has
     * fully built.
     */
    private volatile PossessionDao _possessionDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 1; the identity hash and legacy hash passed after the delegate are
        // compared with the stored hash when the database opens.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The primary key spans id, sub_type and type, so one id may appear under several
                // type pairs; valid_from and valid_to may be NULL.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `possessions` (`status` TEXT NOT NULL, `valid_from` INTEGER, `valid_to` INTEGER, `id` TEXT NOT NULL, `sub_type` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `sub_type`, `type`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row with id 42 stores the schema identity hash that later opens check
                // against.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b9c592b80a21250ee76705abe532eb97\")");
            }

            // Only possessions is dropped; room_master_table is kept.
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `possessions`");
            }

            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mCallbacks is null when no callbacks were registered, so the loop is skipped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database and invalidation tracker are set up before user callbacks run, so
                // those callbacks can already query through this instance.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Builds the expected schema and compares it with the table on disk. The last Column
            // argument is the position in the primary key: 0 means not in the key, and 1 to 3 give
            // the order id, sub_type, type. Any difference throws IllegalStateException listing
            // both versions.
            protected void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0));
                hashMap.put("valid_from", new TableInfo.Column("valid_from", "INTEGER", false, 0));
                hashMap.put("valid_to", new TableInfo.Column("valid_to", "INTEGER", false, 0));
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                hashMap.put("sub_type", new TableInfo.Column("sub_type", "TEXT", true, 2));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 3));
                TableInfo tableInfo = new TableInfo("possessions", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "possessions");
                if (!tableInfo.equals(read)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Migration didn't properly handle possessions(pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult).\n Expected:\n");
                    sb.append(tableInfo);
                    sb.append("\n Found:\n");
                    sb.append(read);
                    throw new IllegalStateException(sb.toString());
                }
            }
        }, "b9c592b80a21250ee76705abe532eb97", "09bd1fc4ea1b2439d6b6d1aba23bd7f6");
        // The open helper gets the context and file name, and the RoomOpenHelper handles its
        // create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration.Builder name = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name);
        name.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(name.build());
    }

    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "possessions");
    }

    public void clearAllTables() {
        // Throws if called on the main thread, since the delete and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only if setTransactionSuccessful is reached; otherwise
            // endTransaction rolls it back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `possessions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM compacts
            // it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the fast path skips the lock once the DAO exists, and the re-check
     * inside the lock stops two threads from each creating one.
     */
    public PossessionDao possessionDao() {
        PossessionDao possessionDao;
        if (this._possessionDao != null) {
            return this._possessionDao;
        }
        synchronized (this) {
            if (this._possessionDao == null) {
                this._possessionDao = new PossessionDao_Impl(this);
            }
            possessionDao = this._possessionDao;
        }
        return possessionDao;
    }
}
