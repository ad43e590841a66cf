/*
 * Hides the advert's play icon and pauses the player when the icon is tapped.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class AdPlayClickListener implements View.OnClickListener {
    final AdvertGui advert;

    AdPlayClickListener(AdvertGui advert) {
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        advert.setPlayIconVisible(false);
        advert.player.pause();
    }
}
