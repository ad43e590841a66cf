/*
 * Supplies the player presenter with the live card's GUI hooks. Close leaves full-screen mode, the
 * full-screen listener toggles, and the TV and see-also hooks are null. The player fragment is
 * taken from the activity's fragmentGui, and on player init that fragment is detached and then
 * attached again to the live player container.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

/**
 * Callbacki dla playera na stronie oglądania programu LIVE.
 */
class LivePlayerCallbacks implements FlexiPlayerPresenter.GuiCallback {

    final LiveOverviewBaseActivity activity;

    LivePlayerCallbacks(LiveOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getCloseListener() {
        return v -> {
            activity.setFullScreenMode(false);
        };
    }

    @Override
    public View.OnClickListener getFullScreenListener() {
        return new ToggleClickListener(this);
    }

    @Override
    public View.OnClickListener getTvListener() {
        // Returning null means the player gets no TV button listener.
        return null;
    }

    @Override
    public void onPlayerInit() {
        try {
            if (activity.fragmentGui != null) {
                // commitNow runs the removal synchronously, so the isAdded check below already
                // sees the fragment detached and the re-add into the container can go ahead.
                activity.getSupportFragmentManager().beginTransaction().remove(activity.fragmentGui).commitNow();

                if (activity.fragmentGui.isAdded() == false) {
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_live_overview_player_container,
                            activity.fragmentGui, "playerFragment").commit();
                }
            }
        } catch (Exception e) {
            // Any failure in the fragment transactions is only printed, so the fragment may stay
            // detached without the player being told.
            e.printStackTrace();
        }
    }

    @Override
    public FlexiGui getFlexiGui() {
        return activity.fragmentGui;
    }

    @Override
    public View.OnClickListener getSeeAlsoListener() {
        return null;
    }
}
