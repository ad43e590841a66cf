/*
 * Chooses where the terms-of-service document is read from: a URL saved under "last_rules_url" in
 * shared preferences, or else a bundled asset path.
 */
package pl.quadetec.ipla.Utils;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Android.SimUtils;

public class RulesUrls
{
    private static final String ASSET_RULES_PATH = SimUtils.isPlusSim() ?
            "/android_asset/rules/regulamin_25_05_18.html" :
            "/android_asset/rules/regulamin_25_05_18.html";
    private static final String LOCAL_RULES_PATH = SimUtils.isPlusSim() ?
            "rules/regulamin_25_05_18.html" :
            "rules/regulamin_25_05_18.html";

    public static String getRulesUrl()
    {
        // Television devices default to the relative asset name and other devices to the
        // /android_asset/ form; a stored URL overrides both.
        String defaultRulesUrl = ScreenUtils.isTelevision() ? LOCAL_RULES_PATH : ASSET_RULES_PATH;

        return SharedPreferencesUtils.getString("last_rules_url", defaultRulesUrl);
    }

    /**
     * @return Treść regulaminów
     */
    public static String getRulesContent()
    {
        // This method always defaults to the /android_asset/ form, which readTextFromPath then
        // opens through the asset manager.
        return StreamUtils.readTextFromPath(SharedPreferencesUtils.getString("last_rules_url", ASSET_RULES_PATH));
    }
}
