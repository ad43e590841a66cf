/*
 * Appends one filter row, made from a header and its card adapter, to the details fragment's rows
 * adapter. It is posted to the UI thread because that adapter drives visible views.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;

class AddRowRunnable2 implements Runnable {
    final PacketCardDetailsFragment fragment;
    final HeaderItem header;
    final ArrayObjectAdapter adapter;

    AddRowRunnable2(PacketCardDetailsFragment fragment, HeaderItem header, ArrayObjectAdapter adapter) {
        this.fragment = fragment;
        this.header = header;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The row is skipped while the rows adapter is null, which is the case before
        // buildRowsAdapter has run.
        if (fragment.rowsAdapter != null) {
            fragment.rowsAdapter.add(new ListRow(header, adapter));
        }
    }
}
