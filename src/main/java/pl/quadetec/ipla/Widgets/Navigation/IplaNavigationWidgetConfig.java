/*
 * Holds one widget instance's settings, a theme and a list of chosen navigation options, and
 * persists them in shared preferences under a key built from the widget id. Helper.load returns
 * the stored object or a default set of six options, while save and delete write under the same
 * key. The provider, the remote views and the configure activity all go through these methods.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Widgets.IplaWidgetTheme;

public class IplaNavigationWidgetConfig {
    /**
     * Options a user can pick; each constant carries an int code from 1 to 7 in declaration order,
     * read through getOption.
     */
    public enum ConfigOption {
        TV_CHANNELS (1),
        LIVE (2),
        DOWNLOADS (3),
        OBSERVED (4),
        RECENTLY_WATCHED (5),
        SEARCH (6),
        TO_WATCH (7);

        private int option;

        ConfigOption(int ipla_navigation_options) {
            this.option = ipla_navigation_options;
        }

        public int getOption() {
            return option;
        }
    }

    public static class Helper {
        private static final String keyPrefix = "IPLA_NAVIGATION_WIDGET_CONFIG_";

        @NonNull
        private static IplaNavigationWidgetConfig createDefaultConfig() {
            IplaNavigationWidgetConfig config = new IplaNavigationWidgetConfig();
            config.addOption(ConfigOption.TV_CHANNELS);
            config.addOption(ConfigOption.LIVE);
            config.addOption(ConfigOption.RECENTLY_WATCHED);
            config.addOption(ConfigOption.OBSERVED);
            config.addOption(ConfigOption.DOWNLOADS);
            config.addOption(ConfigOption.TO_WATCH);
            return config;
        }

        @NonNull
        public static IplaNavigationWidgetConfig load(int id) {
            // A null result, such as for an id never saved, yields a fresh default rather than
            // null, as the @NonNull promises.
            IplaNavigationWidgetConfig config = SharedPreferencesUtils.getObject(keyFor(id), IplaNavigationWidgetConfig.class);
            if (config != null) {
                return config;
            } else {
                return createDefaultConfig();
            }
        }

        /**
         * For example, id 42 gives IPLA_NAVIGATION_WIDGET_CONFIG_42.
         */
        private static final String keyFor(int id) {
            return keyPrefix + id;
        }

        public static boolean save(int id, IplaNavigationWidgetConfig config) {
            // Any exception while storing is printed and reported as false instead of reaching the
            // caller.
            try {
                return SharedPreferencesUtils.putObject(keyFor(id), config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public static boolean delete(int id) {
            return SharedPreferencesUtils.putObject(keyFor(id), null);
        }
    }

    /**
     * LIGHT unless setTheme is called.
     */
    private IplaWidgetTheme theme = IplaWidgetTheme.LIGHT;

    private List<ConfigOption> selectedOptions = new ArrayList<>();

    IplaNavigationWidgetConfig() {
    }

    /**
     * Goes through getSelectedOptions, so a null list counts as empty instead of throwing.
     */
    public boolean hasOption(ConfigOption option) {
        if (getSelectedOptions().contains(option)) {
            return true;
        }
        return false;
    }

    /**
     * No duplicate check: adding an option twice stores it twice and raises the selected count by
     * two.
     */
    public void addOption(ConfigOption option) {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        selectedOptions.add(option);
    }

    @NonNull
    public List<ConfigOption> getSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
        return selectedOptions;
    }

    public IplaWidgetTheme getTheme() {
        return theme;
    }

    public void setTheme(IplaWidgetTheme theme) {
        this.theme = theme;
    }
}
