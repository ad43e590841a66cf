/*
 * Click handler that OverlayView attaches to the ad image: it opens the ad's target URL in a
 * browser using the view's context, then pings the ad's click-tracking URL.
 */
package pl.prinodex.overlayadvert;

import android.view.View;

import pl.prinodex.flexidata.sources.AdUtil;

class AdClickListener implements View.OnClickListener {
    final OverlayView overlayView;

    AdClickListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public void onClick(View v) {
        AdUtil.openInBrowser(overlayView.ad.getUrl(), overlayView.getContext());
        AdUtil.pingUrl(overlayView.ad.getOnClickedUrl());
    }
}
