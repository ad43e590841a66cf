/*
 * Leaves full-screen mode on each click by always passing false, whatever the current state. The
 * activity is reached through the VodPlayerCallbacks holder.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class HideControlsClickListener implements View.OnClickListener  {
    final VodPlayerCallbacks holder;

    HideControlsClickListener(VodPlayerCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.setFullScreenMode(false);
    }
}
