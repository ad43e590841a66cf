/*
 * Shared grid settings held in mutable public static fields. MediaGrid reads currentCount,
 * converts it from dp to pixels and adds it to the error view's height for the grid's top padding.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

public class MediaGridDefaults {
    public static boolean defaultEnabled = true;
    public static int defaultColumns = 3;
    public static int defaultSpan = 2;
    public static int defaultPadding = 5;
    public static int defaultMinSpan = 1;
    public static int defaultMaxSpan = 1;
    public static int defaultGutter = 2;
    public static int defaultMargin = 2;
    public static int currentCount = 0;
    public static int defaultPrefetch = 5;
    public static int defaultLimit = 10;
}
