/*
 * Appends one ListRow to a row adapter when run. The row is headed by the given HeaderItem and
 * backed by parentAdapter's items. As a Runnable, it can be posted to the thread that owns that
 * adapter.
 */
package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class AddRowItemRunnable
    implements Runnable {

    final TvPlaybackFragment fragment;
    final ArrayObjectAdapter adapter;
    final ArrayObjectAdapter parentAdapter;
    final HeaderItem row;

    AddRowItemRunnable(TvPlaybackFragment fragment, ArrayObjectAdapter adapter, 
                       HeaderItem row, ArrayObjectAdapter parentAdapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
        this.row = row;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void run()
    {
        // A null target adapter turns the task into a no-op instead of throwing.
        if(adapter != null)
            adapter.add(new ListRow(row, parentAdapter));
    }
}
