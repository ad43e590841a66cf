/*
 * On the UI side, adds the prepared adapter of cards to the page's rows adapter as one row, headed
 * with the see-also string.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import pl.quadetec.ipla.R;

class SeeAlsoRowRunnable implements Runnable {
    final ArrayObjectAdapter rows;
    final MediaRowLoader parent;

    SeeAlsoRowRunnable(MediaRowLoader mediaRowLoader, ArrayObjectAdapter arrayObjectAdapter) {
        this.parent = mediaRowLoader;
        this.rows = arrayObjectAdapter;
    }

    @Override
    public void run() {
        try {
            // getString throws when the fragment is not attached; in that case the row is dropped
            // and the exception is logged.
            HeaderItem headerItem = new HeaderItem(0, this.parent.fragment.getString(R.string.see_also));
            this.parent.rowsAdapter.add(new ListRow(headerItem, this.rows));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
