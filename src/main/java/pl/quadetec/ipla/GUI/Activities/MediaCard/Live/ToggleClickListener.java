/*
 * Click listener that switches the host's activity between full-screen and normal mode, passing
 * the opposite of isFullScreen on each click.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final LivePlayerCallbacks host;

    ToggleClickListener(LivePlayerCallbacks intf) {
        host = intf;
    }

    @Override
    public void onClick(View view) {
        host.activity.setFullScreenMode(!host.activity.isFullScreen());
    }
}
