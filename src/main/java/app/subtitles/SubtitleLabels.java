/*
 * Display labels shared by the settings menus: the four size choices matched in applySize, and the
 * off choice that disables subtitles.
 */
package app.subtitles;

public class SubtitleLabels {
    public static final String SIZE_SMALL = "Małe";
    public static final String SIZE_MEDIUM = "Średnie";
    public static final String SIZE_LARGE = "Duże";
    public static final String SIZE_XLARGE = "Bardzo duże";
    public static final String LABEL_OFF = "Wyłączone";
    public static final String DEFAULT_KEY = "default";
}
