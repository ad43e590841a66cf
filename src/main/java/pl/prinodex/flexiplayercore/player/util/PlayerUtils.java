/*
 * Chooses one MediaSource to play from a PlaybackItem's source list for a requested quality label.
 * selectSourceFromItem only guards the path to the list and delegates to selectSourceFromList,
 * which prefers DASH sources: first an exact quality match (a 320p request also accepts 384p),
 * then the first DASH source of any quality. Only when the list has no DASH source at all does it
 * fall back to the first non-DASH source of matching quality whose format is not flv or rflv. Null
 * results when nothing qualifies or the list is null.
 */
package pl.prinodex.flexiplayercore.player.util;

import java.util.List;

import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;

public class PlayerUtils {

    public static final int TIMEOUT_MS = 500;
    public static final String QUALITY_240P = "240p";
    public static final String QUALITY_320P = "320p";
    public static final String QUALITY_384P = "384p";
    public static final String QUALITY_576P = "576p";
    public static final String QUALITY_720P = "720p";
    public static final String QUALITY_1080P = "1080p";
    public static final String QUALITY_AUTO = "Auto";
    public static final String EMPTY = "";
    public static final String WIDEVINE = "widevine";
    public static final String DASH = "dash";

    // select the source matching the requested quality from the item's playback sources
    public static MediaSource selectSourceFromItem(PlaybackItem playbackItem, String mediaQuality) {
        if (playbackItem != null && playbackItem.mediaItem != null && playbackItem.mediaItem.playback != null) {
            return selectSourceFromList(playbackItem.mediaItem.playback.sources, mediaQuality);
        }
        return null;
    }

    public static MediaSource selectSourceFromList(List<MediaSource> sources, String mediaQuality) {
        // select the dash source matching the quality, else the first dash source
        MediaSource firstSource = null;
        if (sources != null) {
            for (MediaSource source : sources) {
                // get first dash source
                if (isDashSource(source)) {
                    if (firstSource == null)
                        firstSource = source;
                    // For example, with [mp4 720p, dash 384p, dash 720p] a 320p request returns
                    // the dash 384p entry, a 720p request returns dash 720p, and a 1080p request
                    // falls through to the first dash source, dash 384p.
                    if (source.quality.equals(mediaQuality) || (source.quality.equals(QUALITY_384P) && mediaQuality.equals(QUALITY_320P))) {
                        return source;
                    }

                }
            }
            // if no such quality, return first if exist
            if (firstSource != null)
                return firstSource;
            // otherwise take the first non-dash source matching the quality
            for (MediaSource source : sources) {
                if (source.quality.equals(mediaQuality) || (source.quality.equals(QUALITY_384P) && mediaQuality.equals(QUALITY_320P))) {
                    // skip flv sources
                    if (!source.format.equals("flv") &&
                            !source.format.equals("rflv")) {
                        if (firstSource == null)
                            firstSource = source;
                    }
                }
            }
        }
        return firstSource;
    }

    private static boolean isDashSource(MediaSource source) {
        // Case-sensitive: only a format of exactly "dash" counts, and a null source gives false.
        return source != null && DASH.equals(source.format);
    }
}
