/*
 * Implements the ad's go-to-ad callback for the player presenter it was created for.
 */
package pl.quadetec.ipla.Common;

import pl.prinodex.flexidata.sources.Ad;

class GoToAdListener implements Ad.GoToAd {
    final FlexiPlayerPresenter owner;

    GoToAdListener(FlexiPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void navigate(String redirectUrl) {
    }
}
