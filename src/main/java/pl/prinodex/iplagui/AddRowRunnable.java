package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.ab;
import android.support.v17.leanback.widget.o;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class AddRowRunnable
    implements Runnable
{

    final TvPlaybackFragment fragment;
    final o adapter;
    final o parentAdapter;

    AddRowRunnable(TvPlaybackFragment fragment, o adapter, o parentAdapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void run()
    {
        // There is no null check here, so adapter must be non-null; the ab is built with a null
        // row.
        adapter.b(new ab(null, parentAdapter));
    }
}
