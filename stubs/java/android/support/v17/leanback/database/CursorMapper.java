// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.database;

import android.database.Cursor;

/** Turns the current row of a cursor into an object, binding the column indexes once per cursor. */
public abstract class CursorMapper {
    private Cursor cursor;

    protected abstract void bindColumns(Cursor cursor);

    protected abstract Object bind(Cursor cursor);

    public Object convert(Cursor cursor) {
        if (cursor != this.cursor) {
            this.cursor = cursor;
            bindColumns(cursor);
        }
        return bind(cursor);
    }
}
