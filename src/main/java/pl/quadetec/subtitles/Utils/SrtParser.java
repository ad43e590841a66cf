/*
 * Turns an SRT stream into a SubtitleFile whose cues are keyed by start milliseconds. It reads
 * line by line: a timing line opens a new cue, the text lines after it are added to that cue, and
 * a blank line or the next timing line stores the cue through add. A file that gives no cues
 * throws FatalParsingException.
 */
package pl.quadetec.subtitles.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a SubRip (.srt) file: numbered blocks of "start --> end" and text lines. Each text line
 * ends with "<br>" in the cue.
 */
public class SrtParser {

    /**
     * Uses find, not matches, so extra text around the times is allowed. The hours can have any
     * number of digits, minutes and seconds one or two, and the fraction one to three, after a
     * comma or a dot.
     */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    public SubtitleFile parse(String fileName, InputStream is) throws IOException, FatalParsingException {
        SubtitleFile file = new SubtitleFile();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line = reader.readLine();
        // Removes a leading byte order mark so the first line can still be read.
        if (line != null && line.startsWith("\uFEFF")) line = line.substring(1);
        SubtitleOptions cue = null;
        StringBuilder text = null;
        while (line != null) {
            line = line.trim();
            Matcher m = TIMES.matcher(line);
            if (m.find()) {
                add(file, cue, text);
                cue = new SubtitleOptions();
                cue.start = new SubtitleFile(toMillis(m, 1));
                cue.end = new SubtitleFile(toMillis(m, 5));
                text = new StringBuilder();
            } else if (line.length() == 0) {
                add(file, cue, text);
                cue = null;
                text = null;
            } else if (cue != null) {
                // Lines outside a cue, such as the index number after a blank line, are dropped
                // because cue is null there.
                text.append(line).append("<br>");
            }
            line = reader.readLine();
        }
        // Stores the last cue when the file does not end with a blank line.
        add(file, cue, text);
        if (file.cues.isEmpty()) {
            throw new FatalParsingException("no cues in " + fileName);
        }
        return file;
    }

    private static void add(SubtitleFile file, SubtitleOptions cue, StringBuilder text) {
        if (cue == null) return;
        cue.text = text.toString();
        int key = (int) cue.start.millis;
        // Two cues may start together: the later one goes one millisecond on.
        while (file.cues.containsKey(key)) key++;
        file.cues.put(key, cue);
    }

    private static long toMillis(Matcher m, int group) {
        String ms = m.group(group + 3);
        while (ms.length() < 3) ms = ms + "0";
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(ms);
    }
}
