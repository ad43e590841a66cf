/*
 * Refreshes the mini advert's time-left label and volume icon while the GUI is visible, using the
 * elapsed time captured at creation.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.R;

class MiniAdTimeLeftUpdater implements Runnable {
    final AdvertGuiMini mini;
    final long elapsed;

    MiniAdTimeLeftUpdater(AdvertGuiMini mini, long elapsed) {
        this.mini = mini;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        if (mini.isVisible()) {
            String fmt = mini.getContext().getString(R.string.player_advert_timeleft_mini_flexi);
            // The difference stays in milliseconds, not seconds, before the int cast. A difference
            // above Integer.MAX_VALUE would overflow.
            String timeLeft = HumanReadable.formatDurationHms((int) (mini.state.positionMs - elapsed));
            mini.timeLeftText.setText(String.format(fmt, timeLeft));
            AdvertUtils.updateVolumeIcon(mini.volumeButton, mini.getContext());
        }
    }
}
