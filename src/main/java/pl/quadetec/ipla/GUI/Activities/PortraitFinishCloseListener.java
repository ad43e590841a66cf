package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

/**
 * Requests portrait and then finishes the player activity. It behaves the same as
 * PortraitFinishClickListener.
 */
class PortraitFinishCloseListener
        implements View.OnClickListener {
    final PlayerControlsCallbacks owner;

    PortraitFinishCloseListener(PlayerControlsCallbacks playercontrolscallbacks) {
        owner = playercontrolscallbacks;
    }

    @Override
    public void onClick(View view) {
        // 1 = portrait orientation
        owner.activity.setRequestedOrientation(1);
        owner.activity.finish();
    }
}
