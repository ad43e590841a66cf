/*
 * Click listener from PlayerControlsCallbacks that requests portrait orientation and then finishes
 * the player activity, in that order.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.content.pm.ActivityInfo;
import android.view.View;

class PortraitFinishClickListener
        implements View.OnClickListener {
    final PlayerControlsCallbacks owner;

    PortraitFinishClickListener(PlayerControlsCallbacks playercontrolscallbacks) {
        owner = playercontrolscallbacks;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        owner.activity.finish();
    }
}
