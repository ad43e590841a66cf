/*
 * Stores each widget's chosen content option and theme as an object in SharedPreferences, under a
 * key built from a fixed prefix and the widget id. load falls back to a fresh instance, with
 * SEE_IN_IPLA and the light theme, when nothing is found under the key. ConfigOption numbers the
 * four content sources from 1 to 4.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.support.annotation.NonNull;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Widgets.IplaWidgetTheme;

public class IplaCategoryWidgetConfig {

    /**
     * These defaults apply to every new instance, both in defaultConfig and in the configure
     * screen's buildConfig before any option is set.
     */
    private ConfigOption selectedOption = ConfigOption.SEE_IN_IPLA;
    private IplaWidgetTheme theme = IplaWidgetTheme.LIGHT;

    public enum ConfigOption {
        SEE_IN_IPLA(1),
        RECOMMENDED(2),
        RECENTLY_VIEWED(3),
        OBSERVED(4);

        private int optionId;

        ConfigOption(int optionId) {
            this.optionId = optionId;
        }

        public int getOption() {
            return optionId;
        }
    }

    public static class Helper {
        private static final String KEY_PREFIX = "IPLA_CATEGORY_WIDGET_CONFIG_";

        private static
        @NonNull
        IplaCategoryWidgetConfig defaultConfig() {
            IplaCategoryWidgetConfig config = new IplaCategoryWidgetConfig();
            DebugLog.info("IplaCategoryWidget", "getDefaultConfig");

            return config;
        }

        public static
        @NonNull
        IplaCategoryWidgetConfig load(int appWidgetId) {

            // Example: widget id 7 reads the key "IPLA_CATEGORY_WIDGET_CONFIG_7". If getObject
            // returns null, the default config is returned instead, so callers never get null from
            // this method.
            IplaCategoryWidgetConfig config = SharedPreferencesUtils.getObject(keyFor(appWidgetId), IplaCategoryWidgetConfig.class);
            if (config != null) {
                return config;
            }
            return defaultConfig();
        }

        private static String keyFor(int appWidgetId) {
            return KEY_PREFIX + appWidgetId;
        }

        /**
         * Exceptions from putObject are printed and reported as false, so a failed save never
         * throws to the caller.
         */
        public static boolean save(int appWidgetId, IplaCategoryWidgetConfig config) {
            try {
                return SharedPreferencesUtils.putObject(keyFor(appWidgetId), config);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public static boolean delete(int appWidgetId) {
            // Stores null under the widget's key. If getObject later returns null for it, load
            // hands back the default config.
            return SharedPreferencesUtils.putObject(keyFor(appWidgetId), null);
        }

        /**
         * Returns true only for RECENTLY_VIEWED and OBSERVED when the user is neither logged in
         * nor has session data. The other two options always return false.
         */
        private static boolean requiresAccount(IplaCategoryWidgetConfig config) {
            switch (config.getSelectedOption()) {
                case RECENTLY_VIEWED:
                case OBSERVED:
                    if (!AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().hasSessionData()) {
                        return true;
                    }
                    break;
                case RECOMMENDED:
                    break;
                case SEE_IN_IPLA:
                    break;
            }

            return false;
        }
    }

    public ConfigOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(ConfigOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    public IplaWidgetTheme getTheme() {
        return theme;
    }

    public void setTheme(IplaWidgetTheme theme) {
        this.theme = theme;
    }

}
