package pl.prinodex.flexiplayercore.player;

import pl.prinodex.flexidata.sources.Source;

/**
 * Common part of player events and errors: the player that raised it, the source it played and
 * the statistics taken when it was raised.
 */
public abstract class PlayerData {

    /**
     * Playback figures attached to an event or error for the report systems.
     */
    public static class StatisticsData {
        private final int playingPosition;
        private final int playingDuration;
        private final int timeshiftOffset;
        private String quality;

        public StatisticsData(int playingPosition, int playingDuration, int timeshiftOffset, String quality) {
            this.playingPosition = playingPosition;
            this.playingDuration = playingDuration;
            this.timeshiftOffset = timeshiftOffset;
            this.quality = quality;
        }

        public int getPlayingPosition() {
            return playingPosition;
        }

        public int getPlayingDuration() {
            return playingDuration;
        }

        public int getTimeshiftOffset() {
            return timeshiftOffset;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getQuality() {
            return quality;
        }
    }

    private final GenericPlayer player;
    private Source source;
    private StatisticsData statisticsData;

    protected PlayerData(GenericPlayer player) {
        this.player = player;
    }

    public GenericPlayer getPlayer() {
        return player;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public StatisticsData getStatisticsData() {
        return statisticsData;
    }

    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }
}
