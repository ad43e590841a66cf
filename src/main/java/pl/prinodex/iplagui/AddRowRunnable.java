/*
 * Appends a ListRow with no header, wrapping parentAdapter's items, to the given row adapter when
 * run.
 */
package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class AddRowRunnable
    implements Runnable
{

    final TvPlaybackFragment fragment;
    final ArrayObjectAdapter adapter;
    final ArrayObjectAdapter parentAdapter;

    AddRowRunnable(TvPlaybackFragment fragment, ArrayObjectAdapter adapter, ArrayObjectAdapter parentAdapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void run()
    {
        // Unlike AddRowItemRunnable, there is no null check here, so a null adapter throws a
        // NullPointerException.
        adapter.add(new ListRow(null, parentAdapter));
    }
}
