/*
 * Room DAO for the possessions table, offering a replacing insert, a full delete and a read as a
 * Single. deleteAndInsertInTransaction combines the insert and the delete so the table is swapped
 * as one unit.
 */
package pl.quadetec.ipla.ipla5.data.local.possessions;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import io.reactivex.Single;

import java.util.List;

import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult;

/**
 * Local copy of the user's possessions (table possessions); PossessionDao_Impl is Room's code.
 */
@Dao
public abstract class PossessionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<PossessionResult> possessions);

    @Query("DELETE FROM possessions")
    public abstract void deleteAll();

    @Query("SELECT * FROM possessions")
    public abstract Single<List<PossessionResult>> getAll();

    /**
     * Replaces the whole table with the given list.
     */
    @Transaction
    public void deleteAndInsertInTransaction(List<PossessionResult> possessions) {
        // Deleting first removes possessions missing from the new list. @Transaction commits both
        // steps together, so a failed insert leaves the old rows in place.
        deleteAll();
        insertAll(possessions);
    }
}
