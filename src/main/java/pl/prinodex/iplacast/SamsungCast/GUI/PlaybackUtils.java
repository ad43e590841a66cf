package pl.prinodex.iplacast.SamsungCast.GUI;

import java.util.Locale;

import cast.remote.control.ShowSectionTask;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

class PlaybackUtils {

    /**
     * The control of the media being cast, or null while nothing is cast.
     */
    static ShowSectionTask getCurrentPlayer() {
        SamsungCastManager manager = SamsungCastManager.getInstance();
        if (manager == null || !manager.isConnected() || manager.getCurrentCastingMedia() == null) {
            return null;
        }
        return new ShowSectionTask(manager);
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
