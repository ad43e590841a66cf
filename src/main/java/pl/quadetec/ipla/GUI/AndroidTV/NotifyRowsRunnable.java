package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRow;

/**
 * UI-thread step after LoadRowsTask has updated guide items. It calls notifyArrayItemRangeChanged on every ListRow adapter
 * over the range 0 to size.
 */
class NotifyRowsRunnable implements Runnable {

    final LoadRowsTask task;

    NotifyRowsRunnable(LoadRowsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < task.fragment.rowsAdapter.size(); i++) {
            if (task.fragment.rowsAdapter.get(i) instanceof ListRow) {
                ArrayObjectAdapter row = (ArrayObjectAdapter) ((ListRow) task.fragment.rowsAdapter.get(i)).getAdapter();
                row.notifyArrayItemRangeChanged(0, row.size());
            }
        }
    }
}
