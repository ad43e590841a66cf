/*
 * Filters clicks on UI objects for the VOD presenter, branching on the clicked media's CPID.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectFilter;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.Media.MediaDef;

class MediaClickListener implements UIObjectFilter {
    final VodOverviewPresenter presenter;

    MediaClickListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean accept(UIObject uiObject) {
        Log.d(presenter.tag, "UIObject clicked " + uiObject.getDisplayedTitle());

        if (uiObject instanceof MediaDef) {
            MediaDef mediaDef = (MediaDef) uiObject;
            Log.d(presenter.tag, "CPID: " + mediaDef.mediaCpid);
            // CPID 7 saves the current media's watch progress, flags a reload on resume and
            // soft-releases the presenter, yet still returns false.
            if (mediaDef.mediaCpid == 7) {
                presenter.flexiPlayerPresenter.saveWatchedContent(presenter.media);
                presenter.reloadOnResume = true;
                presenter.softRelease();
            } else if (mediaDef.mediaCpid == 1) {
                presenter.pushSelectionSource(32);
                presenter.playMedia(mediaDef.mediaId, false, false);
                return true;
            }
        } else {
            Log.w(presenter.tag, "UIObject is not media def");
        }

        return false;
    }
}
