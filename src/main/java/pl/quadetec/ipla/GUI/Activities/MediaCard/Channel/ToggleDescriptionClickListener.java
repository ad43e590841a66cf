/*
 * The click handler returned by PlayerHostCallbacks.getFullScreenListener. Each click reads
 * isFullscreen and sets the opposite value.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class ToggleDescriptionClickListener implements View.OnClickListener {
    final PlayerHostCallbacks holder;

    ToggleDescriptionClickListener(PlayerHostCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        holder.activity.setFullscreen(!holder.activity.isFullscreen());
    }
}
