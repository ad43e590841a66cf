/*
 * Snapshot of playback state attached to a report: position, duration, quality, source and an
 * optional status, plus block figures and an id in the longer constructors. Fields are set only
 * through constructors, and any field a constructor does not take stays null or 0. The STATUS_
 * constants supply the status strings ok, error and no-access.
 */
package pl.prinodex.flexistats;

import pl.prinodex.commonutils.L;
import pl.prinodex.flexistats.dto.SOURCE;

public class BaseReportEvent {

    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_NO_ACCESS = "no-access";

    /**
     * Boxed so the no-argument constructor can leave them null; getPlayingPosition and
     * getPlayingDuration map null to 0.
     */
    private Integer playingPosition;
    private Integer playingDuration;
    private String quality;
    private String status;
    private SOURCE source;
    private int duration;
    private int inBlock;
    private int blockSize;
    private String id;


    public BaseReportEvent(int playingPosition, int playingDuration, String quality, SOURCE source) {
        this.playingPosition = playingPosition;
        this.playingDuration = playingDuration;
        this.quality = quality;
        this.source = source;
    }

    public BaseReportEvent(int playingPosition, int playingDuration, String quality, SOURCE source, String status) {
        this.playingPosition = playingPosition;
        this.playingDuration = playingDuration;
        this.quality = quality;
        this.source = source;
        this.status = status;
    }

    /**
     * The parameters land in differently named fields: totalBlockSize goes to duration,
     * totalInBlocks to inBlock, blockDuration to blockSize and url to id. So getDuration returns
     * what was passed as totalBlockSize, and getId returns the url.
     */
    public BaseReportEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url) {
        this.playingPosition = playingPosition;
        this.playingDuration = playingDuration;
        this.quality = quality;
        this.source = source;
        this.duration = totalBlockSize;
        this.inBlock = totalInBlocks;
        this.blockSize = blockDuration;
        this.id = url;
    }

    public BaseReportEvent(int playingPosition, int playingDuration, String quality, SOURCE source, int totalBlockSize, int totalInBlocks, int blockDuration, String url, String status) {
        this.playingPosition = playingPosition;
        this.playingDuration = playingDuration;
        this.quality = quality;
        this.source = source;
        this.duration = totalBlockSize;
        this.inBlock = totalInBlocks;
        this.blockSize = blockDuration;
        this.id = url;
        this.status = status;
    }

    private BaseReportEvent(String quality) {
        this.quality = quality;
    }

    private BaseReportEvent(Object param) {
        L.logError("Reports", "executed event: " + getClass().getSimpleName() + " param: " + param);
    }

    /**
     * Leaves every field unset, so both playing getters return 0 and the rest return null or 0. It
     * passes "Reports" and the runtime subclass's simple name to L.logError.
     */
    public BaseReportEvent() {
        L.logError("Reports", "executed event: " + getClass().getSimpleName());
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getInBlock() {
        return inBlock;
    }

    public int getPlayingDuration() {
        return playingDuration == null ? 0 : playingDuration;
    }

    public int getPlayingPosition() {
        return playingPosition == null ? 0 : playingPosition;
    }

    public String getQuality() {
        return quality;
    }

    public SOURCE getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }
}
