/*
 * Builds a badge list from two flags and passes it to the activity's badges view, doing nothing
 * while that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;

class BadgesUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean showFirstBadge;
    final boolean showSecondBadge;

    BadgesUpdater(VodOverviewBaseActivity activity, boolean showFirstBadge, boolean showSecondBadge) {
        this.activity = activity;
        this.showFirstBadge = showFirstBadge;
        this.showSecondBadge = showSecondBadge;
    }

    @Override
    public void run() {
        // Badge order is fixed, with the free badge first; when both flags are false an empty list
        // is still passed to setBadges.
        List<String> badges = new ArrayList<>();
        if (showFirstBadge) {
            badges.add(MediaBadgesView.badgeFree);
        }
        if (showSecondBadge) {
            badges.add(MediaBadgesView.badgeCp);
        }
        if (activity.mMediaBadgesView != null) {
            activity.mMediaBadgesView.setBadges(badges);
        }
    }
}
