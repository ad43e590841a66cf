/*
 * Adds a finished list row to the details screen. ContentLoadCallback builds the card adapter and
 * header, then hands them here through runOnUiThread.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;

class AddRowRunnable implements Runnable {

    final ContentLoadCallback callback;
    final HeaderItem header;
    final ArrayObjectAdapter rowAdapter;

    AddRowRunnable(ContentLoadCallback callback, HeaderItem header, ArrayObjectAdapter rowAdapter) {
        this.callback = callback;
        this.header = header;
        this.rowAdapter = rowAdapter;
    }

    @Override
    public void run() {
        // The row goes into the callback's field adapter. The card adapter carried here becomes
        // that row's content.
        callback.rowAdapter.add(new ListRow(header, rowAdapter));
    }
}
