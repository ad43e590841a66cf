/*
 * Shared numeric values for the home screen: animation durations and delays, offsets, margins,
 * scroll distance and limit, item height and scale factors.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

public class HomeScreenConstants {
    public static final int ANIMATION_DURATION_LONG = 300;
    public static final int ANIMATION_DURATION_SHORT = 100;

    public static final int OFFSET_MEDIUM = 50;
    public static final int OFFSET_SMALL = 75;
    public static final int NO_OFFSET = 0;

    public static final int MARGIN_SMALL = 40;

    public static final int MARGIN_LARGE = 180;

    public static final int SCROLL_DISTANCE = 500;

    public static final int ITEM_HEIGHT = 48;

    public static final float SCALE_ENLARGED = 1.1F;
    public static final float SCALE_FOCUSED = 0.9F;

    public static final int DELAY_LONG = 300;
    /**
     * DELAY_MEDIUM, DELAY_SHORT and DELAY_SHORT_ALT are separate constants that all hold 100, so
     * changing one leaves the others at 100.
     */
    public static final int DELAY_MEDIUM = 100;
    public static final int DELAY_SHORT = 100;
    public static final int DELAY_SHORT_ALT = 100;

    public static final long FADE_DURATION = 400;

    public static final int SCROLL_LIMIT = 600;
}
