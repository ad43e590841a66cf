/*
 * A video ad whose tracking addresses are keyed by hit point. The constructor needs a non-null map
 * and copies its keys into hitPoints in the map's iteration order; AdSource then reuses that list
 * as its report points. Each report pings the matching address through AdUtil on a background
 * thread.
 */
package pl.prinodex.flexidata.sources;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reklama w postaci prawdziwego video.
 */
public class VideoAd extends Ad {
    private View.OnClickListener removeAdClick;
    private Ad.GoToAd goToAd;
    private List<Integer> hitPoints = new ArrayList<>();
    private Map<Integer, String> urlsByHitPoint;

    public VideoAd(String url, String onEmittedUrl, String onClickedUrl, Map<Integer, String> urls, View.OnClickListener removeAdClick, Ad.GoToAd goToAd) {
        super(null, -1, -1, onEmittedUrl, onClickedUrl, url, -1, -1);
        this.urlsByHitPoint = urls;

        hitPoints.addAll(urlsByHitPoint.keySet());
        this.removeAdClick = removeAdClick;
        this.goToAd = goToAd;
    }

    public void reportHitPoint(int hitPoint) {
        // A hit point with no entry leaves the address null, and it is still passed to pingUrl and
        // its URL check.
        String hitPointUrl = null;
        if (urlsByHitPoint != null && urlsByHitPoint.containsKey(hitPoint)) {
            hitPointUrl = urlsByHitPoint.get(hitPoint);
        }

        AdUtil.pingUrl(hitPointUrl);
    }

    public void reportEmitted() {
        AdUtil.pingUrl(onEmittedUrl);
    }

    public GoToAd getGoToAd() {
        return goToAd;
    }

    public List<Integer> getHitPoints() {
        return hitPoints;
    }

    public View.OnClickListener getRemoveAdClick() {
        return removeAdClick;
    }
}
