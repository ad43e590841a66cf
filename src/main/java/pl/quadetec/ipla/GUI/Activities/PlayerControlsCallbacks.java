package pl.quadetec.ipla.GUI.Activities;

import android.content.res.Configuration;
import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

/**
 * Supplies the player GUI's click handlers and attaches the player fragment to the activity.
 */
public class PlayerControlsCallbacks
        implements FlexiPlayerPresenter.GuiCallback {
    final PlayerActivity activity;

    public PlayerControlsCallbacks(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public View.OnClickListener getCloseListener() {
        // Close and full screen both switch to portrait and close, while see-also and TV
        // return null.
        return new PortraitFinishCloseListener(this);
    }

    @Override
    public View.OnClickListener getFullScreenListener() {
        return new PortraitFinishClickListener(this);
    }

    @Override
    public View.OnClickListener getSeeAlsoListener() {
        return null;
    }

    @Override
    public View.OnClickListener getTvListener() {
        return null;
    }

    @Override
    public void onPlayerInit() {
        // The isAdded check keeps repeated calls from adding the same fragment twice. It also
        // makes the GUI get its size only on the first attach.
        if (!activity.playerGui.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_player_player_container, activity.playerGui, "playerFragment").commit();
            activity.playerGui.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            PlayerActivity.updatePlayerSize(activity);
        }
    }

    @Override
    public FlexiGui getFlexiGui() {
        return activity.playerGui;
    }
}
