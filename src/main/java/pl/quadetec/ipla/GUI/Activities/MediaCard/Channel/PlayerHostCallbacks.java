/*
 * Links the player presenter to the host activity. It supplies click listeners for toggling
 * fullscreen, opening the TV guide and closing, returns the activity's fragmentGui as the
 * FlexiGui, and places that fragment in the player container when the player starts. The see-also
 * listener is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.v4.app.Fragment;
import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

class PlayerHostCallbacks implements FlexiPlayerPresenter.GuiCallback {

    final ChannelOverviewBaseActivity activity;

    PlayerHostCallbacks(ChannelOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getFullScreenListener() {
        // Returns a new listener on each call; each click flips the activity's fullscreen state.
        return new ToggleDescriptionClickListener(this);
    }

    @Override
    public View.OnClickListener getSeeAlsoListener() {
        return null;
    }

    @Override
    public View.OnClickListener getTvListener() {
        return v -> activity.showTvGuide();
    }

    @Override
    public void onPlayerInit() {
        // Removes fragmentGui and any other fragment tagged "playerFragment" before re-adding
        // fragmentGui under that tag, so the container holds one player fragment.
        // commitAllowingStateLoss lets the removals go through after state is saved. Any exception
        // is printed and ignored.
        try {
            if (activity.fragmentGui != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(activity.fragmentGui).commitAllowingStateLoss();
                Fragment playerFragment = activity.getSupportFragmentManager().findFragmentByTag("playerFragment");
                if (playerFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
                }
                // Running the queued removals now makes isAdded below reflect the removal.
                activity.getSupportFragmentManager().executePendingTransactions();
                if (!activity.fragmentGui.isAdded()) {
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_channel_overview_player_container, activity.fragmentGui, "playerFragment").commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FlexiGui getFlexiGui() {
        return activity.fragmentGui;
    }

    @Override
    public View.OnClickListener getCloseListener() {
        return v -> activity.setFullscreen(false);
    }
}
