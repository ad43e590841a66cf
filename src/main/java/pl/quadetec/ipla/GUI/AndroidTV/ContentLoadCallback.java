/*
 * Turns related media from a channel data source into a single row of media cards under the
 * see-also header. Each media item gets its first current guide entry before its card is built.
 * The row is then handed to AddRowRunnable on the UI thread. The error and empty callbacks do
 * nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

class ContentLoadCallback implements ChannelDataSource.ChannelDataListener {

    final ArrayObjectAdapter rowAdapter;
    final MediaCardDetailsFragment fragment;

    ContentLoadCallback(MediaCardDetailsFragment fragment, ArrayObjectAdapter rowAdapter) {
        this.rowAdapter = rowAdapter;
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaDef> result, HashMap<String, List<ChannelItem>> guideItems, List<Filter> filters, boolean canLoadMore) {
        try {
            if (result.size() > 0) {
                // This local adapter shadows the field. It holds the cards, while the field is the
                // fragment-level adapter that the finished row is added to.
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(new CardPresenter(CardPresenter.CARD_TYPE_DEFAULT));
                for (MediaDef mediaDef : result) {

                    if (guideItems.containsKey(mediaDef.getMediaId())) {
                        // Only the first guide entry is used. An empty list leaves the media's
                        // guide item unchanged.
                        if (guideItems.get(mediaDef.getMediaId()).size() > 0)
                            mediaDef.setGuideItem(guideItems.get(mediaDef.getMediaId()).get(0));
                    }
                    rowAdapter.add(new MediaCardItem(mediaDef));
                }
                // If the fragment is no longer attached to an activity, the row that was built is
                // dropped.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    String seeAlso = fragment.getString(R.string.see_also);
                    HeaderItem header = new HeaderItem(0, seeAlso);
                    fragment.getActivity().runOnUiThread(new AddRowRunnable(this, header, rowAdapter));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null result or a null guide map, is only printed and no row
            // is added.
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
