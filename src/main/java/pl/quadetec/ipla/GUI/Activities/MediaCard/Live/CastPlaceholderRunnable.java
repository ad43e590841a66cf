/*
 * Runnable that removes the cast placeholder fragment, found by its tag, from the activity's
 * fragment manager and then hides the container that held it.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;

class CastPlaceholderRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    CastPlaceholderRunnable(LiveOverviewBaseActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        FragmentNavigator.removeFragmentByTag(activity.getSupportFragmentManager(), "PLACEHOLDER_TAG");
        activity.mCastPlaceholderContainer.setVisibility(View.GONE);
    }
}
