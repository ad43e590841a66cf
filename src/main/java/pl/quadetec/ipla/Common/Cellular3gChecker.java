/*
 * Decides whether to ask before playing over mobile data. It returns true only when Wi-Fi is down,
 * mobile-data autoplay is off, a mobile network is present and the stored asked flag is still
 * false; any exception yields false.
 */
package pl.quadetec.ipla.Common;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class Cellular3gChecker {

    public static boolean shouldPromptFor3g() {
        try {
            boolean canWatchOn3gWithoutQuestion = SharedPreferencesUtils.getBoolean("settings_3g_autoplay", false);
            boolean connectedToWifi = ConnectionUtils.isWifiConnected(IplaProcess.getInstance());
            boolean canUseMobileData = ConnectionUtils.hasMobileNetwork(IplaProcess.getInstance());

            if ((!connectedToWifi) && (!canWatchOn3gWithoutQuestion) && canUseMobileData) {
                // Pytaj o 3g, jeżeli: brak WiFi, nie zaznaczono odtwarzania na 3G, występuje połączenie przez sieć mobilną.
                boolean askedForThisMedia = SharedPreferencesUtils.getBoolean("shared_pref_ask_for_3g", false);
                // The flag is written before it is tested, so only the first qualifying call
                // returns true, and later ones return false while the flag stays set.
                SharedPreferencesUtils.putBoolean("shared_pref_ask_for_3g", true);
                if (!askedForThisMedia) {//Pytaj tylko raz
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
