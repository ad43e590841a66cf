/*
 * Shared subtitle label constants, including OFF_TEXT, which ChangeSubsOnOffAction matches, plus a
 * callback for changed subtitle and size values.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public class SubtitlesUtils {
    public static final String OFF_TEXT = "Wyłączone";
    public static final String SUBTITLES_LABEL = "Napisy";
    public static final String SIZE_LABEL = "Rozmiar\nnapisów";

    public interface SubtitlesChangeInterface {
        void onSubtitlesChanged(String value);

        void onSubtitlesSizeChanged(String value);
    }
}
