package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.Ra;
import android.support.v17.leanback.widget.ab;
import android.support.v17.leanback.widget.o;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class AddRowItemRunnable
    implements Runnable {

    final TvPlaybackFragment fragment;
    final o adapter;
    final o parentAdapter;
    final Ra row;

    AddRowItemRunnable(TvPlaybackFragment fragment, o adapter, 
                       Ra row, o parentAdapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
        this.row = row;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void run()
    {
        // A null adapter makes run a no-op; otherwise an ab built from row and parentAdapter is
        // handed to it.
        if(adapter != null)
            adapter.b(new ab(row, parentAdapter));
    }
}
