package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.Ra;
import android.support.v17.leanback.widget.ab;

class RowItemAddTask implements Runnable {
    final SeeAlsoLoader row;
    final Ra item;
    final android.support.v17.leanback.widget.o adapter;

    RowItemAddTask(SeeAlsoLoader row, Ra item, android.support.v17.leanback.widget.o adapter) {
        this.row = row;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The row's adapter is read when the task runs. If it is still null at that point, nothing
        // is added.
        android.support.v17.leanback.widget.o rowsAdapter = this.row.adapter;
        if (rowsAdapter != null) {
            rowsAdapter.b(new ab(this.item, this.adapter));
        }
    }
}
