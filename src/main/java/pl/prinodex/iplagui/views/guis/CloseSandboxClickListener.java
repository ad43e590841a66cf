/*
 * Closes the sandbox overlay by emptying it and refreshing the layout, then hides the controls,
 * unmutes the player, reports non-full-screen and re-enters immersive mode.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class CloseSandboxClickListener implements View.OnClickListener {
    final AbstractGui gui;

    CloseSandboxClickListener(AbstractGui gui) {
        this.gui = gui;
    }

    @Override
    public void onClick(View v) {
        gui.getSandBox().removeAllViews();
        gui.refreshLayout();
        gui.contentView.setVisibility(View.GONE);
        gui.onControlsShown(false);
        gui.player.setMuted(false);
        gui.updateCallback.onFullScreenChanged(false);
        gui.enterImmersiveMode();
    }
}
