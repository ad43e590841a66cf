package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.R;

/**
 * Supplies the player GUI's click handlers and attaches the player fragment to the activity.
 */
class PlayerControlsCallbacks
        implements FlexiPlayerPresenter.GuiCallback {
    final PlayerActivity activity;

    PlayerControlsCallbacks(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public View.OnClickListener getPrimaryClickListener() {
        // Primary and right clicks both switch to portrait and close, while secondary and tertiary
        // return null.
        return new PortraitFinishCloseListener(this);
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new PortraitFinishClickListener(this);
    }

    @Override
    public View.OnClickListener getSecondaryClickListener() {
        return null;
    }

    @Override
    public View.OnClickListener getTertiaryClickListener() {
        return null;
    }

    @Override
    public void attachPlayerFragment() {
        // The isAdded check keeps repeated calls from adding the same fragment twice. It also
        // makes onFragmentAttached run only on the first attach.
        if (!activity.flexiGui.isAdded()) {
            activity.getSupportFragmentManager().a().a(R.id.activity_player_player_container, activity.flexiGui, "playerFragment").a();
            activity.flexiGui.setOrientation(2);
            activity.onFragmentAttached();
        }
    }

    @Override
    public FlexiGui getFlexiGui() {
        return activity.flexiGui;
    }
}
