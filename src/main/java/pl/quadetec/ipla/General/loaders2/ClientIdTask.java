/*
 * Makes sure a client id is stored in shared preferences, fetching it over RPC only when none is
 * saved yet.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class ClientIdTask extends Task {

    @Override
    public boolean execute() {
        boolean success = true;

        String clientID = SharedPreferencesUtils.getString("client_id", null);
        // A saved id ends the task at once with success; only a newly fetched id triggers a
        // configuration re-download, after it has been stored.
        if (clientID == null) {
            DebugLog.verbose(logTag, "No client id in shared preferences, downloading client id");

            clientID = GetMediaServicesRPC.getInstance().getClientID();
            if (clientID != null) {
                SharedPreferencesUtils.putString("client_id", clientID);

                reDownloadConfig();
            } else {
                // shouldRetry is true, so Task.run repeats this up to 3 attempts in total. Because
                // the task is non-critical, a final failure does not stop the executor.
                success = false;
                DebugLog.debug(logTag, "Downloaded client id is null!");
            }
        }

        return success;
    }

    private void reDownloadConfig() {
        DebugLog.verbose(logTag, "Re-downloading configuration");

        ConfigurationManager.getInstance().downloadConfiguration(null);
    }

    @Override
    public String getTitle() {
        return "Client id data download";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        return true;
    }
}
