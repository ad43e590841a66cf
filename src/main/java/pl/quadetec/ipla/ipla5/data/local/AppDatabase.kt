/*
 * Room database with one entity table for PossessionResult at schema version 1. DateConverters
 * maps its date fields, and possessionDao gives access to that table.
 */
package pl.quadetec.ipla.ipla5.data.local

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import app.util.converter.DateConverters
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao

@Database(
        entities = [
            (PossessionResult::class)
        ],
        version = 1
)
@TypeConverters(DateConverters ::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun possessionDao(): PossessionDao
}
