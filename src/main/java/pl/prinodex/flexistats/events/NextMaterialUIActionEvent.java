/*
 * Report event for the user asking for the next material, carrying position, duration, quality and
 * the playing SOURCE.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

/**
 * The user asked for the next material.
 */
public class NextMaterialUIActionEvent extends BaseReportEvent {

    public NextMaterialUIActionEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        super(playingPosition, playingDuration, quality, source);
    }
}
