/*
 * Helpers for the cast GUI that reach the control of the media being cast and format times for
 * display.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import cast.remote.control.ShowSectionTask;
import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

class PlaybackUtils {

    /**
     * The control of the media being cast, or null while nothing is cast.
     */
    static ShowSectionTask getCurrentPlayer() {
        SamsungCastManager manager = SamsungCastManager.getInstance();
        // Gives null when there is no manager instance, when it is not connected, or when nothing
        // is being cast.
        if (manager == null || !manager.isConnected() || manager.getCurrentCastingMedia() == null) {
            return null;
        }
        // A new control object is made on every call.
        return new ShowSectionTask(manager);
    }

    static String formatTime(long millis) {
        return HumanReadable.formatDurationHms(millis);
    }
}
