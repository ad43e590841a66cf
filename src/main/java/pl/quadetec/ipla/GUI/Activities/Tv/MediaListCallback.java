/*
 * Handles channel loads that TvPlayerPresenter.showRelatedMedia starts, splitting the result into
 * two lists for the media-list view. Both lists keep only entries whose isAvailable is false. Each
 * kept entry gets the first program from the programs map as its guide item when one exists.
 * onError and onEmpty do nothing, so the view is updated only after a successful load.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;

class MediaListCallback implements ChannelDataSource.ChannelDataListener {

    final TvPlayerPresenter presenter;

    MediaListCallback(TvPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(List<MediaDef> medias, HashMap<String, List<ChannelItem>> programs, List<Filter> filters, boolean fromCache) {

        // Built from the loaded medias, and available entries are skipped entirely.
        ArrayList<MediaDef> notAvailableMedias = new ArrayList<>();

        for (MediaDef def : medias) {
            if (!def.isAvailable()) {
                // The guide item is set only when programs holds a non-empty list for this id;
                // otherwise the def keeps the guide item it already had.
                if (programs.containsKey(def.getMediaId()) && programs.get(def.getMediaId()).size() > 0)
                    def.setGuideItem(programs.get(def.getMediaId()).get(0));

                notAvailableMedias.add(def);
            }
        }

        // The second list comes from the data source's playable media defs, leaving out any def
        // already in medias, which is matched through MediaDef equality.
        List<MediaDef> successorMedias = ChannelListManager.getInstance().getChannelData().getPlayableMediaDefs();
        // Stays null when the data source has no playable defs, and the view receives it as the
        // nullable second list.
        ArrayList<MediaDef> successorList = null;

        if (successorMedias != null && successorMedias.size() > 0) {
            successorList = new ArrayList<>();
            for (MediaDef def : successorMedias) {
                if (!def.isAvailable() && !medias.contains(def)) {
                    if (programs.containsKey(def.getMediaId()) && programs.get(def.getMediaId()).size() > 0)
                        def.setGuideItem(programs.get(def.getMediaId()).get(0));

                    successorList.add(def);
                }
            }
        }
        // fromCache is not consulted, so cached and fresh loads update the view the same way.
        presenter.mediaListView.showMediaLists(notAvailableMedias, successorList);


    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
