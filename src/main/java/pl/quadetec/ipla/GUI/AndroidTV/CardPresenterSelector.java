/*
 * Picks the presenter for action-row items: every item, whatever its type, gets a new
 * ActionButtonPresenter bound to the owning TvActionRowPresenter.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

class CardPresenterSelector extends PresenterSelector {
    final TvActionRowPresenter owner;

    CardPresenterSelector(TvActionRowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return owner.new ActionButtonPresenter();
    }
}
