/*
 * Flips the activity between full-screen and normal mode on each click by passing the negation of
 * isFullscreen() to setFullScreenMode.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class FullScreenToggleClickListener implements View.OnClickListener {
    final VodPlayerCallbacks holder;

    FullScreenToggleClickListener(VodPlayerCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.setFullScreenMode(!holder.activity.isFullscreen());
    }
}
