/*
 * Turns volume changes reported by VolumeChecker into ChangeVolumeEvent stats reports, tagged with
 * the controller's current quality string.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.flexiplayercore.player.util.VolumeChecker;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.ChangeVolumeEvent;

class VolumeChangeListener implements VolumeChecker.VolumeListener {

    final PlayerController controller;

    VolumeChangeListener(PlayerController playerController) {
        this.controller = playerController;
    }

    @Override
    public void onVolumeChanged(int volumeInGui, int volumeAbsolute) {
        // The source is always reported as VIDEO, even while an ad plays.
        controller.reportSystems.reportEvent(new ChangeVolumeEvent(volumeInGui, volumeAbsolute, -1, -1, controller.quality.getQualityString(), SOURCE.VIDEO));
    }

}
