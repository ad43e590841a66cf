/*
 * Forwards a tap on the mini advert's remove control to the click handler that the current ad
 * supplies.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.flexidata.sources.VideoAd;

class MiniAdRemoveClickListener implements View.OnClickListener {
    final AdvertGuiMini mini;

    MiniAdRemoveClickListener(AdvertGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View view) {
        VideoAd ad = mini.player.getCurrentVideoAd();
        // Either the ad or its handler may be absent, and each case turns the tap into a no-op.
        if (ad != null && ad.getRemoveAdClick() != null) {
            ad.getRemoveAdClick().onClick(view);
        }
    }
}
