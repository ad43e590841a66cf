package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

/**
 * Callbacki dla playera na stronie oglądania VOD.
 */
class VodPlayerCallbacks implements FlexiPlayerPresenter.GuiCallback {

    /**
     * Owning activity; callbacks read its current player fragment.
     */
    final VodOverviewBaseActivity activity;

    VodPlayerCallbacks(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getControlsClickListener() {
        return new HideControlsClickListener(this);
    }

    @Override
    public View.OnClickListener getToggleClickListener() {
        return new FullScreenToggleClickListener(this);
    }

    @Override
    public View.OnClickListener getTouchListener() {
        // No touch listener is supplied on the VOD screen.
        return null;
    }

    @Override
    public void showPlayer() {
        try {
            if (activity.playerFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(activity.playerFragment).commit();

                // The fragment is added under the tag "playerFragment" only if it is not already
                // added.
                if (activity.playerFragment.isAdded() == false) {
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_vod_overview_player_container,
                            activity.playerFragment, "playerFragment").commit();
                }

                // Full-screen mode follows the activity's session-resume result each time the
                // player is shown.
                activity.playerFragment.setFullScreenMode(activity.handleSessionOnResume());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FlexiGui getPlayer() {
        return activity.playerFragment;
    }

    @Override
    public View.OnClickListener getCloseClickListener() {
        // No close button listener on the VOD screen.
        return null;
    }
}
