/*
 * Notifications the player pushes to the GUI: loading, start, pause, resume and end, position and
 * buffer progress, available qualities and ad starts. Setters pass in the video info, ad positions
 * and bitrate. setGuiEventListener supplies the reverse FlexiGuiToPlayerEvents channel, so one
 * implementation holds both directions, and isVisible lets the player ask about the GUI's state.
 */
package pl.prinodex.flexigui;

import java.util.List;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;

public interface FlexiPlayerToGuiEvents {

    void onLoading();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackResumed();

    void onPositionChanged(long durationMs);

    void onTimeUpdated(long currentPosition, long totalTime);

    void onPlaybackEnded();

    void onQualitiesAvailable(List<Quality> availableQualityList, Quality selectedQuality);

    void onQualityListChanged(List<Quality> availableQualityList, Quality selectedQuality);

    void onAdStarted(Ad ad);

    void onBufferUpdated(long bufferedDurationMs, long totalDurationMs);

    void setGuiEventListener(FlexiGuiToPlayerEvents guiPlayerEventHandler);

    void setVideoInfo(VideoInfo videoInfo);

    void setAdPositions(List<Integer> positions);

    void setBitrate(int bitrate);

    boolean isVisible();
}
