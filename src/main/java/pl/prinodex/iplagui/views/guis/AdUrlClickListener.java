/*
 * Confirm action of the advert warning dialog: opens the ad's URL in a browser, using the context
 * of the advert GUI reached through the owning listener.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import pl.prinodex.flexidata.sources.AdUtil;
import pl.prinodex.flexidata.sources.VideoAd;

class AdUrlClickListener implements View.OnClickListener {
    final AdClickListener owner;
    final VideoAd ad;

    AdUrlClickListener(AdClickListener owner, VideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        AdUtil.openInBrowser(ad.getUrl(), owner.advert.getContext());
    }
}
