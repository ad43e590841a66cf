/*
 * Hides the controls, unmutes the player, reports visibility and re-enters immersive mode.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class HideGuiRunnable implements Runnable {
    final AbstractGui gui;

    HideGuiRunnable(AbstractGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        // Does nothing before the content view exists.
        if (gui.contentView == null) return;
        gui.contentView.setVisibility(View.GONE);
        gui.onControlsShown(false);
        gui.player.setMuted(false);
        gui.updateCallback.onFullScreenChanged(gui.isVisible());
        gui.enterImmersiveMode();
    }
}
