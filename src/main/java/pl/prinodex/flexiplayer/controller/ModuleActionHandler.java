/*
 * Forwards module callbacks to the controller's GUI-to-player handler, so an absolute progress
 * position becomes a seekTo call and a percent becomes a seekToPercent call.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.custommodule.CustomModule;

class ModuleActionHandler implements CustomModule.ModuleActionListener {
    final PlayerController controller;

    ModuleActionHandler(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(long position) {
        controller.guiToPlayerEvents.seekTo(position);
    }

    @Override
    public void seekTo(int percent) {
        // Percent seeks use seekToPercent, which seeks by percent of duration.
        controller.guiToPlayerEvents.seekToPercent(percent);
    }
}
