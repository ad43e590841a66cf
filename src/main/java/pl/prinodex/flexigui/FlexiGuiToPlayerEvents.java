/*
 * Commands the GUI sends to the player: transport control, seeking by milliseconds or by percent,
 * ad skipping, quality selection, mute, auto-play and full screen. FlexiPlayerToGuiEvents receives
 * an instance of this through setGuiEventListener.
 */
package pl.prinodex.flexigui;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.VideoAd;

public interface FlexiGuiToPlayerEvents {
    void play();

    void pause();

    void stop();

    void skipAd();

    VideoAd getCurrentVideoAd();

    void seekTo(long timeMilli);

    void seekToPercent(int percent);

    void setFullScreen(boolean fullScreen);

    void selectQuality(Quality quality);

    void setDefaultQuality(Quality quality);

    void setMuted(boolean isMuted);

    void setAutoPlay(boolean autoPlay);
}
