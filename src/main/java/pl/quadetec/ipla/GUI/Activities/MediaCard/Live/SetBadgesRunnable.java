/*
 * Runnable that rebuilds the badge list on the activity's badge view. The free badge goes first
 * and the second badge follows, each added only when its flag is set. For example, only the second
 * flag set yields a one-item list, and both flags false pass an empty list.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;

class SetBadgesRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final boolean showFirstBadge;

    final boolean showSecondBadge;

    SetBadgesRunnable(LiveOverviewBaseActivity act, boolean firstBadge, boolean secondBadge) {
        activity = act;
        showFirstBadge = firstBadge;
        showSecondBadge = secondBadge;
    }

    @Override
    public void run() {
        List<String> badges = new ArrayList<>();
        if (showFirstBadge) {
            badges.add(MediaBadgesView.badgeFree);
        }

        if (showSecondBadge) {
            badges.add(MediaBadgesView.badgeCp);
        }
        activity.mMediaBadgesView.setBadges(badges);
    }
}
