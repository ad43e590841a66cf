/*
 * Report event recording a volume level together with its maximum, alongside the shared playback
 * fields passed to the base event.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

public class ChangeVolumeEvent extends BaseReportEvent {
    private int volume;
    private int max;

    /**
     * Volume and max are stored exactly as given, with no range checks.
     */
    public ChangeVolumeEvent(int volume, int max, int playingDuration, int playingPosition, String quality, SOURCE source) {
        super(playingDuration, playingPosition, quality, source);
        this.volume = volume;
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getVolume() {
        return volume;
    }
}
