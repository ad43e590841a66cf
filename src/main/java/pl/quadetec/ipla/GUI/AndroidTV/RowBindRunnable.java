package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ListRow;

/**
 * Defers adding one row to owner.rows.add(...) until the runnable is run.
 */
class RowBindRunnable implements Runnable {
    final LiveDaysCallback owner;
    final ListRow row;

    RowBindRunnable(LiveDaysCallback owner, ListRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        owner.rows.add(row);
    }
}
