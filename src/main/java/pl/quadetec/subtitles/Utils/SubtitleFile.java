package pl.quadetec.subtitles.Utils;

import java.util.TreeMap;

/**
 * A parsed subtitle file: its cues keyed by start time in milliseconds. The same type marks a
 * cue's start and end (millis).
 */
public class SubtitleFile {

    public TreeMap<Integer, SubtitleOptions> cues = new TreeMap<Integer, SubtitleOptions>();

    public long millis;

    public SubtitleFile() {
    }

    public SubtitleFile(long millis) {
        this.millis = millis;
    }
}
