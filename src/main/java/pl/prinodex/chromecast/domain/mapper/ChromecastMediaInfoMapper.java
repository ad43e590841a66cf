/*
 * Turns a parsed playback-ready message into a ChromecastMediaInfo, taking the ID and cpid from
 * the first source and the title from the media.
 */
package pl.prinodex.chromecast.domain.mapper;

import java.util.List;

import pl.prinodex.chromecast.data.model.PlaybackReady;
import pl.prinodex.chromecast.domain.model.ChromecastMediaInfo;

public class ChromecastMediaInfoMapper {

    /**
     * Returns the shared EMPTY instance when the message, its media, its source list or the first
     * source's mediaId is null or empty, so callers can test the result with isEmpty().
     */
    public static ChromecastMediaInfo mapToMediaInfo(PlaybackReady playbackReady) {
        if(playbackReady == null)
            return ChromecastMediaInfo.EMPTY;

        PlaybackReady.Media media = playbackReady.media;
        if(media == null)
            return ChromecastMediaInfo.EMPTY;

        List<PlaybackReady.Source> sources = media.sources;
        if(sources == null || sources.isEmpty())
            return ChromecastMediaInfo.EMPTY;

        // Only the first source is used; any further sources are ignored.
        PlaybackReady.Source source = playbackReady.media.sources.get(0);

        String id = source.mediaId;
        if(id == null || id.isEmpty())
            return ChromecastMediaInfo.EMPTY;

        return new ChromecastMediaInfo.Builder(source.mediaId, source.cpid)
                .setTitle(playbackReady.media.title)
                .build();
    }
}
