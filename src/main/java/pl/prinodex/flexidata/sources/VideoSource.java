/*
 * Base for ordinary video sources. It looks tracks up by quality text, lists their qualities in
 * track order and returns the stored positions, with type TYPE_VIDEO.
 */
package pl.prinodex.flexidata.sources;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;

public abstract class VideoSource extends Source {

    public VideoSource(Track track) {
        super(track);
    }

    public VideoSource(List<Track> tracks) {
        super(tracks);
    }

    public VideoSource(Track track, long startPosition, long endPosition) {
        super(track, startPosition, endPosition);
    }

    public VideoSource(List<Track> tracks, long startPosition, long endPosition) {
        super(tracks, startPosition, endPosition);
    }

    /**
     * Matches the raw quality string exactly, so "384p" does not find a "320p" track. With no
     * match the first track is returned: asking for "480p" from 720p and 1080p gives the 720p
     * track. A null or empty list returns null, and every track needs a quality.
     */
    public Track getTrackByQuality (String quality) {
        if (tracks != null && tracks.size() > 0) {
            for (Track track : tracks) {
                if (track.getQuality().getQualityString().equals(quality)) {
                    return track;
                }
            }
            return tracks.get(0);
        } else {
            return null;
        }
    }

    public List<Quality> getAvailableQualities() {
        List<Quality> availableQualities = new ArrayList<>();
        for (Track track : tracks) {
            availableQualities.add(track.getQuality());
        }
        return availableQualities;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    @Override
    public int getType() {
        return TYPE_VIDEO;
    }

}
