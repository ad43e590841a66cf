/*
 * Appends one ListRow, built from a header and its items adapter, to the rows adapter of the given
 * SeeAlsoLoader. The adapter is read when the task runs; if it is null then, the row is dropped.
 */
package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;

class RowItemAddTask implements Runnable {
    final SeeAlsoLoader row;
    final HeaderItem item;
    final android.support.v17.leanback.widget.ArrayObjectAdapter adapter;

    RowItemAddTask(SeeAlsoLoader row, HeaderItem item, android.support.v17.leanback.widget.ArrayObjectAdapter adapter) {
        this.row = row;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter = this.row.adapter;
        if (rowsAdapter != null) {
            rowsAdapter.add(new ListRow(this.item, this.adapter));
        }
    }
}
