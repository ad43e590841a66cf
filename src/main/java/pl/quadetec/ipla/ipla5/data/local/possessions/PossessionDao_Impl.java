/*
 * Reads and writes PossessionResult objects in the possessions table. Writes bind each field to a
 * numbered placeholder, with dates turned into longs by DateConverters and absent values bound as
 * SQL NULL. INSERT OR REPLACE makes a row with an existing (id, sub_type, type) key overwrite the
 * old one. Every write runs inside a database transaction, and deleteAndInsertInTransaction wraps
 * the superclass's work in one. getAll returns a Single that queries and maps the cursor on each
 * subscription.
 */
package pl.quadetec.ipla.ipla5.data.local.possessions;

import android.arch.persistence.db.SupportSQLiteStatement;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import app.util.converter.DateConverters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult;

public class PossessionDao_Impl extends PossessionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PossessionResult> __insertionAdapterOfPossessionResult;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Used both ways: toTimestamp when writing dates and toDate when reading them back.
     */
    private final DateConverters __converters = new DateConverters();

    public PossessionDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPossessionResult = new EntityInsertionAdapter<PossessionResult>(roomDatabase) {
            public String createQuery() {
                // Placeholders 1 to 6 follow this column order and must match the bind indices
                // below.
                return "INSERT OR REPLACE INTO `possessions`(`status`,`valid_from`,`valid_to`,`id`,`sub_type`,`type`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, PossessionResult possessionResult) {
                // A null status is bound as SQL NULL rather than passed to bindString.
                if (possessionResult.getStatus() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, possessionResult.getStatus());
                }
                Long timestamp = PossessionDao_Impl.this.__converters.toTimestamp(possessionResult.getValidFrom());
                if (timestamp == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, timestamp);
                }
                Long timestamp2 = PossessionDao_Impl.this.__converters.toTimestamp(possessionResult.getValidTo());
                if (timestamp2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, timestamp2);
                }
                // With no product, all three key columns are bound as NULL.
                ProductId product = possessionResult.getProduct();
                if (product != null) {
                    if (product.getId() == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, product.getId());
                    }
                    if (product.getSubType() == null) {
                        supportSQLiteStatement.bindNull(5);
                    } else {
                        supportSQLiteStatement.bindString(5, product.getSubType());
                    }
                    if (product.getType() == null) {
                        supportSQLiteStatement.bindNull(6);
                    } else {
                        supportSQLiteStatement.bindString(6, product.getType());
                    }
                } else {
                    supportSQLiteStatement.bindNull(4);
                    supportSQLiteStatement.bindNull(5);
                    supportSQLiteStatement.bindNull(6);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM possessions";
            }
        };
    }

    /**
     * All rows go in one transaction; an exception skips setTransactionSuccessful, so
     * endTransaction rolls back every row of the list.
     */
    public void insertAll(List<PossessionResult> list) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPossessionResult.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteAll() {
        // The shared statement is reused between calls and returned in finally, even when the
        // delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public void deleteAndInsertInTransaction(List<PossessionResult> list) {
        this.__db.beginTransaction();
        try {
            super.deleteAndInsertInTransaction(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public Single<List<PossessionResult>> getAll() {
        // The query object is acquired once per getAll call, not per subscription, and goes back
        // to Room's pool only in finalize.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM possessions", 0);
        return Single.fromCallable(new Callable<List<PossessionResult>>() {
            public List<PossessionResult> call() throws Exception {
                Cursor query = PossessionDao_Impl.this.__db.query(acquire);
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("status");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("valid_from");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("valid_to");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sub_type");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("type");
                    // Sized to the row count so the list does not grow while filling.
                    List<PossessionResult> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(columnIndexOrThrow);
                        Long l = null;
                        // isNull is checked first because Cursor.getLong on a NULL is
                        // implementation-defined; this keeps NULL apart from 0, and toDate
                        // receives null.
                        Long valueOf = query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2));
                        Date date = PossessionDao_Impl.this.__converters.toDate(valueOf);
                        if (!query.isNull(columnIndexOrThrow3)) {
                            l = Long.valueOf(query.getLong(columnIndexOrThrow3));
                        }
                        Date date2 = PossessionDao_Impl.this.__converters.toDate(l);
                        // ProductId is null only when all three key columns are NULL; otherwise it
                        // is built with nulls as they are, so id "a" with NULL sub_type and type
                        // gives ProductId("a", null, null).
                        ProductId productId = (query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6)) ? null : new ProductId(query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6));
                        // Constructor order is product, status, validFrom, validTo, which differs
                        // from the column order.
                        arrayList.add(new PossessionResult(productId, string, date, date2));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when mapping throws; the query object stays held
                    // until finalize.
                    query.close();
                }
            }

            // Releases the query when the Callable is garbage collected, so it can still be reused
            // by every earlier subscription.
            protected void finalize() {
                acquire.release();
            }
        });
    }
}
