/*
 * Handles a tap on the mini advert by reporting the current ad's click URL, then showing a warning
 * dialog whose confirm action opens the ad's link.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.flexidata.sources.AdUtil;
import pl.prinodex.flexidata.sources.VideoAd;

class MiniAdClickListener implements View.OnClickListener {
    final AdvertGuiMini mini;

    MiniAdClickListener(AdvertGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View view) {
        VideoAd ad = mini.player.getCurrentVideoAd();
        // Taps while no ad is current do nothing: no ping and no dialog.
        if (ad == null) return;

        AdUtil.pingUrl(ad.getOnClickedUrl());
        AdvertUtils.showWarningDialog(mini.getContext(), new MiniAdUrlClickListener(this, ad));
    }
}
