/*
 * Posted Runnable that writes the length label from the position and duration it was built with,
 * in clock form or in Hms form.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexigui.utils.HumanReadable;

class TimeTextUpdater implements Runnable {

    final MainVideoGui gui;
    final long position;
    final long duration;

    TimeTextUpdater(MainVideoGui gui, long position, long duration) {
        this.gui = gui;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void run() {
        // -80 marks a missing value
        if (position != -80L) {
            // A position other than the marker is shown with formatClock; the marker falls through
            // to the Hms form of the duration.
            gui.lengthText.setText(HumanReadable.formatClock(position));
        } else {
            gui.lengthText.setText(HumanReadable.formatDurationHms(duration));
        }
    }
}
