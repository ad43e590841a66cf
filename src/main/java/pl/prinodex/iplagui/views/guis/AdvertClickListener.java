/*
 * Forwards a click to the remove-ad click handler of the player's current video ad, and does
 * nothing when no ad is playing or the ad has no such handler.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.flexidata.sources.VideoAd;

class AdvertClickListener implements View.OnClickListener {
    final AdvertTVGui advertGui;
    AdvertClickListener(AdvertTVGui _advertGui) { advertGui = _advertGui; }
    @Override public void onClick(View view) {
        VideoAd vAd = advertGui.player.getCurrentVideoAd();
        if (vAd != null) {
            if (vAd.getRemoveAdClick() != null) {
                vAd.getRemoveAdClick().onClick(view);
            }
        }
    }
}
