/*
 * Decides whether the configuration requires a newer app by comparing its status value with a
 * version code fixed in the code, and logs every positive decision.
 */
package pl.quadetec.ipla.General.session;

import android.support.annotation.NonNull;

import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.Utils.AppUtils;

public class ForceUpdateChecker {

    public static boolean checkForceUpdate(@NonNull Configuration configuration) {
        if (configuration == null) {
            return false;
        }
        // True only when status exceeds this constant: a status of 40700 forces an update, a
        // status equal to it does not. A null configuration returns false even though the
        // parameter is annotated @NonNull.
        final int appVersionCode = 40603;
        final int gmMinRequiredVersion = configuration.status;

        if (appVersionCode >= gmMinRequiredVersion) {
            return false;
        }

        logForceUpdate(appVersionCode, gmMinRequiredVersion);
        return true;
    }

    private static void logForceUpdate(int appVersionCode, int gmMinRequiredVersion) {
        try {
            final String infoForForceUpdateIpla = "Force update for app version: " + appVersionCode
                    + ", gm min required version: " + gmMinRequiredVersion;

            // The Exception only carries the marker message; any failure while logging is caught,
            // so the caller still gets true.
            AppUtils.logException(infoForForceUpdateIpla, new Exception("FORCE_UPDATE_INFO_LOG"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
