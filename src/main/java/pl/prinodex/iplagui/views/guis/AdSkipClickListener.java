/*
 * Handles the advert skip tap by calling the full-screen listener held in the GUI state, passing a
 * null view.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class AdSkipClickListener implements View.OnClickListener {
    final AdvertGui advert;

    AdSkipClickListener(AdvertGui advert) {
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        advert.state.fullScreenListener.onClick(null);
    }
}
