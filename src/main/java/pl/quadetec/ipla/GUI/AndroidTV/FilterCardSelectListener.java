/*
 * Links a filter row's card presenter to content loading. When a card reports it is ready, a new
 * background thread runs FetchContentRunnable, which gets this listener and through it the
 * fragment, the row adapter and the filter.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.ArrayObjectAdapter;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.Media.Filter;

class FilterCardSelectListener implements CardPresenter.CardListener {
    final PacketCardDetailsFragment fragment;
    final ArrayObjectAdapter row;
    final Filter filter;

    FilterCardSelectListener(PacketCardDetailsFragment fragment, ArrayObjectAdapter row, Filter filter) {
        this.fragment = fragment;
        this.row = row;
        this.filter = filter;
    }

    @Override
    public void onCardReady() {
        new Thread(new FetchContentRunnable(this)).start();
    }
}
