/*
 * Builds a lookup table from each config option's ordinal to a small case number from 1 to 4, so
 * code can branch on an option through a plain int.
 */
package pl.quadetec.ipla.Widgets.Category;

class ConfigOptionSwitchMap {
    static final int[] metadata = new int[IplaCategoryWidgetConfig.ConfigOption.values().length];

    static {
        // Each assignment sits in its own try so that an option constant missing at run time
        // leaves its slot at 0 instead of failing class setup.
        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.SEE_IN_IPLA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.RECOMMENDED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.RECENTLY_VIEWED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            metadata[IplaCategoryWidgetConfig.ConfigOption.OBSERVED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
