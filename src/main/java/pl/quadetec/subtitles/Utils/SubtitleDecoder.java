package pl.quadetec.subtitles.Utils;

/**
 * Style of a cue; SRT files carry none, so parsed cues leave it null.
 */
public class SubtitleDecoder {
}
