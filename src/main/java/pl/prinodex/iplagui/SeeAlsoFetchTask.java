package pl.prinodex.iplagui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Fetches the next page on a background thread. The adapter's current size is the start and
 * seekStep past it the end argument, so size 10 with step 5 slices from 10 to 15. The slice is
 * then posted to the main thread.
 */
class SeeAlsoFetchTask implements Runnable {
    final SeeAlsoPageLoader owner;

    SeeAlsoFetchTask(SeeAlsoPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int start = this.owner.adapter.size();
        ArrayList dataToAdd = this.owner.row.fragment.sliceItems(this.owner.row.items, start, this.owner.row.fragment.seekStep + start);
        new Handler(Looper.getMainLooper()).post(new SeeAlsoAddTask(this, dataToAdd));
    }
}
