/*
 * Lookup table from config option ordinal to a case number: OBSERVED gives 1, RECENTLY_VIEWED
 * gives 2, and every other option stays 0.
 */
package pl.quadetec.ipla.Widgets.Category;

class ObservedSwitchMap {
    static final int[] metadata = new int[IplaCategoryWidgetConfig.ConfigOption.values().length];

    static {
        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.OBSERVED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.RECENTLY_VIEWED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
