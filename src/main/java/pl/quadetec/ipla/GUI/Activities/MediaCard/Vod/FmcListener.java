/*
 * Bridges FMC module events to the VOD presenter. When a definition is shown, its media id goes to
 * playMedia with both flags false. When one is closed, selection source 26 is pushed first and
 * playMedia gets both flags true. A null definition is ignored.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.FmcExternalListener;

class FmcListener implements FmcExternalListener {

    final VodOverviewPresenter presenter;

    FmcListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFmcDefShown(GuiDef guiDef) {
        Log.d(presenter.tag, "Fmc - onReco");

        if (guiDef == null) {
            return;
        }

        String mediaId = guiDef.getMediaId();

        presenter.playMedia(mediaId, false, false);
    }

    @Override
    public void onFmcDefClosed(GuiDef guiDef) {
        Log.d(presenter.tag, "Fmc - onNext");

        if (guiDef == null) {
            return;
        }

        String mediaId = guiDef.getMediaId();

        presenter.pushSelectionSource(26);

        presenter.playMedia(mediaId, true, true);
    }
}
