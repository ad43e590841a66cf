package pl.quadetec.subtitles.Utils;

/**
 * Region of a cue; SRT files carry none, so parsed cues leave it null.
 */
public class FunctionConsumer {
}
