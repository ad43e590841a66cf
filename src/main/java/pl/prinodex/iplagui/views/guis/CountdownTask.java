/*
 * Runnable that, only while the advert GUI is visible, writes the whole seconds elapsed since
 * startTime into the time-left label. It nests one formatted string resource inside another; for
 * example, positionMs 25400 with startTime 10000 gives 15.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.R;

class CountdownTask implements Runnable {
    final AdvertTVGui gui;
    final long startTime;
    CountdownTask(AdvertTVGui _gui, long _startTime) {
        gui = _gui;
        startTime = _startTime;
    }
    @Override public void run() {
        if (gui.isVisible()) {
            String theString = gui.getContext().getString(R.string.player_advert_timeleft_flexi);

            int position = (int)((gui.state.positionMs - startTime) / 1000);

            theString = String.format(theString,
                    HumanReadable.formatCountdown(gui.getContext().getString(R.string.player_advert_timeleft_flexi_string), position));

            gui.timeLeftText.setText(theString);
        }
    }
}
