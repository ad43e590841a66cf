/*
 * Saves and reads Android TV filter choices through SharedPreferencesUtils, using one global
 * filter key plus one last-filter-name key for each category. The single instance is created
 * lazily on the first getInstance call, and every getter returns null when nothing has been stored
 * yet.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class FilterSettings {
    private static final String FILTER_SETTING_KEY = "tvFilterSetting";
    private static final String LAST_FILTER_NAME_KEY = "tvLastFilterName";

    private static FilterSettings instance;

    public static FilterSettings getInstance() {
        if(instance == null) {
            instance = new FilterSettings();
        }
        return instance;
    }

    public String getFilterSetting() {
        return SharedPreferencesUtils.getString(FILTER_SETTING_KEY,null);
    }

    public void setFilterSetting(String filterSetting) {
        SharedPreferencesUtils.putString(FILTER_SETTING_KEY, filterSetting);
    }

    /**
     * The category text is appended straight onto the key, so "Movies" reads
     * "tvLastFilterNameMovies", and a null category reads "tvLastFilterNamenull".
     */
    public String getLastFilterName(String categoryText) {
        return SharedPreferencesUtils.getString(LAST_FILTER_NAME_KEY + categoryText, null);
    }

    public void setLastFilterName(String name, String categoryText) {
        SharedPreferencesUtils.putString(LAST_FILTER_NAME_KEY + categoryText,name);
    }
}
