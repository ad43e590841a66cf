/*
 * Supplies the player presenter with the VOD card's GUI hooks. The close and full-screen listeners
 * wrap this object, the TV and see-also hooks are null, and the player fragment is taken from the
 * activity's fragmentGui. On player init that fragment is removed, added again to the VOD player
 * container and synced with the activity's full-screen state.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

/**
 * Callbacki dla playera na stronie oglądania VOD.
 */
class VodPlayerCallbacks implements FlexiPlayerPresenter.GuiCallback {

    final VodOverviewBaseActivity activity;

    VodPlayerCallbacks(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getCloseListener() {
        return new HideControlsClickListener(this);
    }

    @Override
    public View.OnClickListener getFullScreenListener() {
        return new FullScreenToggleClickListener(this);
    }

    @Override
    public View.OnClickListener getTvListener() {
        return null;
    }

    @Override
    public void onPlayerInit() {
        try {
            if (activity.fragmentGui != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(activity.fragmentGui).commit();
                // executePendingTransactions forces the asynchronous removal to finish now, so the
                // isAdded check below sees the fragment detached.
                activity.getSupportFragmentManager().executePendingTransactions();

                if (activity.fragmentGui.isAdded() == false) {
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_vod_overview_player_container,
                            activity.fragmentGui, "playerFragment").commit();
                }

                // Applied after the re-add, so the player fragment matches the activity's current
                // full-screen state.
                activity.fragmentGui.setFullScreenMode(activity.isFullscreen());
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
    public View.OnClickListener getSeeAlsoListener() {
        return null;
    }
}
