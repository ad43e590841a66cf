/*
 * Builds the "see also" row for the TV playback screen. It takes the items that sliceItems returns
 * for 0 and seekStep, picks a movie or non-movie SeeAlsoPresenter from the video's media type,
 * marks the last item, and fills a new adapter. The row is then added on the main thread by a
 * RowItemAddTask posted to a main-looper Handler, and only while the fragment is still added.
 * Further pages go through the SeeAlsoPageLoader set as the presenter's paginator.
 */
package pl.prinodex.iplagui;

import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.SeeAlsoPresenter;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class SeeAlsoLoader implements Runnable {

    final TvPlaybackFragment fragment;
    final ArrayList<SeeAlsoItem> items;
    final VideoInfo info;
    final ArrayObjectAdapter adapter;

    SeeAlsoLoader(TvPlaybackFragment fragment, ArrayList<SeeAlsoItem> items, VideoInfo info, ArrayObjectAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.info = info;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        final ArrayList list = fragment.sliceItems(items, 0, fragment.seekStep);
        boolean isMovie = false;
        // A null VideoInfo leaves isMovie false, so the non-movie presenter is used.
        if(info != null) {
            if(info.getMediaType().equalsIgnoreCase("movie"))
                isMovie = true;
            else
                isMovie = false;
        }
        final SeeAlsoPresenter presenter = new SeeAlsoPresenter(isMovie);
        if(isMovie)
            presenter.showContent();
        // This local adapter shadows the field of the same name, so the paginator and the posted
        // task are given this new adapter.
        final ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        presenter.setPaginator(new SeeAlsoPageLoader(this, adapter));
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final SeeAlsoItem seeAlsoItem = (SeeAlsoItem) list.get(i);
                // Only the final item of the slice is flagged, for example index 9 in a 10-item
                // slice.
                if (i == list.size() - 1) {
                    seeAlsoItem.setLast(true);
                }
                adapter.add(seeAlsoItem);
            }
        }

        // Fragment.getString needs an attached fragment, so nothing is posted and the row is
        // dropped once the fragment has been removed.
        if(this.fragment.isAdded()) {
            final HeaderItem row = new HeaderItem(0L, fragment.getString(R.string.see_also));
            final Handler handler = new Handler(Looper.getMainLooper());
            final RowItemAddTask rowItemAddTask = new RowItemAddTask(this, row, adapter);
            handler.post(rowItemAddTask);
        }
    }
}
