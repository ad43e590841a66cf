/*
 * Pairs an ad type with the URL to download for it; AdvertDownloader fetches the URL and tags the
 * parsed adverts with the type.
 */
package pl.prinodex.flexidataadapter.media.adverts;

import pl.prinodex.flexidataadapter.media.PlaybackItem;

public class AdvertHolder {

    PlaybackItem.Ads.ADTYPE adType;
    String url;

    public AdvertHolder(PlaybackItem.Ads.ADTYPE type, String url) {
        this.adType = type;
        this.url = url;
    }

    public PlaybackItem.Ads.ADTYPE getAdType() {
        return adType;
    }

    public String getUrl() {
        return url;
    }
}
