/*
 * Report event carrying a license id and a sell model on top of the base playback fields:
 * duration, position, quality and source.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.dto.SOURCE;

public class BeginDrmEvent extends BaseReportEvent {
    private String licenseId;
    private String sellModel;

    /**
     * This deprecated form passes no audio mode to the base event. The seven-argument constructor
     * below forwards one.
     */
    @Deprecated
    public BeginDrmEvent(int playingDuration, int playingPosition, String quality, SOURCE source, String licenseId, String sellModel) {
        super(playingDuration, playingPosition, quality, source);
        this.licenseId = licenseId;
        this.sellModel = sellModel;
    }

    /**
     * The audiomode argument goes only to the base constructor; this class keeps just the license
     * id and sell model.
     */
    public BeginDrmEvent(int playingDuration, int playingPosition, String quality, SOURCE source, String licenseId, String sellModel, String audiomode) {
        super(playingDuration, playingPosition, quality, source, audiomode);
        this.licenseId = licenseId;
        this.sellModel = sellModel;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getSellModel() {
        return sellModel;
    }
}
