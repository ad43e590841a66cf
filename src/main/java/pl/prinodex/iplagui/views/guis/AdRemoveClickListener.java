/*
 * Forwards a tap on the advert's remove control to the click handler that the current ad supplies.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.flexidata.sources.VideoAd;

class AdRemoveClickListener implements View.OnClickListener {
    final AdvertGui advert;

    AdRemoveClickListener(AdvertGui advert) {
        this.advert = advert;
    }

    @Override
    public void onClick(View view) {
        VideoAd ad = advert.player.getCurrentVideoAd();
        // Either the ad or its handler may be absent, and each case turns the tap into a no-op.
        if (ad != null && ad.getRemoveAdClick() != null) {
            ad.getRemoveAdClick().onClick(view);
        }
    }
}
