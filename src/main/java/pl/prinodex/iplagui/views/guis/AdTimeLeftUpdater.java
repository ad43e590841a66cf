/*
 * Refreshes the full-screen advert countdown label and the volume icon, using the elapsed time
 * captured when the task was created.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.R;

class AdTimeLeftUpdater implements Runnable {
    final AdvertGui gui;
    final long elapsed;

    AdTimeLeftUpdater(AdvertGui gui, long elapsed) {
        this.gui = gui;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        // Skipped while the GUI is hidden, so a late run leaves invisible views untouched.
        if (gui.isVisible()) {
            String fmt = gui.getContext().getString(R.string.player_advert_timeleft_flexi);
            // Seconds left are positionMs minus elapsed, integer-divided by 1000. For example,
            // 30000 and 12500 give 17.
            String timeLeft = HumanReadable.formatCountdown(
                    gui.getContext().getString(R.string.player_advert_timeleft_flexi_string),
                    (int)((gui.state.positionMs - elapsed) / 1000L));
            gui.timeLeftText.setText(String.format(fmt, timeLeft));
            AdvertUtils.updateVolumeIcon(gui.volumeButton, gui.getContext());
        }
    }
}
