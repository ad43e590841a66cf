package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.Ra;
import android.support.v17.leanback.widget.ab;
import android.support.v17.leanback.widget.o;

import pl.quadetec.ipla.R;

/**
 * Adds the related row under the "see also" header to the parent's rows adapter.
 */
class SeeAlsoRowRunnable implements Runnable {
    final o rows;
    final MediaRowLoader parent;

    SeeAlsoRowRunnable(MediaRowLoader mediaRowLoader, o arrayObjectAdapter) {
        this.parent = mediaRowLoader;
        this.rows = arrayObjectAdapter;
    }

    @Override
    public void run() {
        try {
            Ra headerItem = new Ra(0, this.parent.fragment.getString(R.string.see_also));
            this.parent.rowsAdapter.b(new ab(headerItem, this.rows));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
