/*
 * Refreshes the current program on every card of the media details screen. It fetches guide
 * entries for all the given ids in a single call and writes the first entry into each matching
 * card's media definition in place. It then posts NotifyRowsRunnable to the activity's UI thread
 * so the rows redraw.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRow;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;

class LoadRowsTask implements Runnable {

    final MediaCardDetailsFragment fragment;
    final String[] ids;

    LoadRowsTask(MediaCardDetailsFragment fragment, String[] ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void run() {
        try {
            HashMap<String, List<ChannelItem>> guideItems = GetMediaServicesRPC.getInstance().getChannelsCurrentProgram(ids, 0, 1);
            for (int i = 0; i < fragment.rowsAdapter.size(); i++) {
                // Rows that are not list rows are skipped. Every item of a list row is cast to
                // MediaCardItem.
                if (fragment.rowsAdapter.get(i) instanceof ListRow) {
                    ArrayObjectAdapter row = (ArrayObjectAdapter) ((ListRow) fragment.rowsAdapter.get(i)).getAdapter();
                    for (int j = 0; j < row.size(); j++) {
                        MediaCardItem item = ((MediaCardItem) row.get(j));
                        MediaDef mediaDef = item.getMediaDef();
                        // A null map, an id that is not in the map or an empty list leaves that
                        // card's current guide item untouched.
                        if (guideItems != null && guideItems.get(mediaDef.getMediaId()) != null && guideItems.get(mediaDef.getMediaId()).size() > 0)
                            mediaDef.setGuideItem(guideItems.get(mediaDef.getMediaId()).get(0));
                    }
                }
            }
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new NotifyRowsRunnable(this));
            }
        } catch (Exception e) {
            // An exception, such as a failed cast, ends the pass early. Cards already updated keep
            // their new guide item, but no redraw is posted.
            e.printStackTrace();
        }
    }
}
