/*
 * Turns a player error into a user-facing message and reports it to Crashlytics.
 * getPlayerErrorMessage checks connectivity first, then picks a localized string by error code,
 * using the enum ordinal as the code shown to the user. reportPlayerError attaches playback
 * statistics and identifiers as Crashlytics keys, then logs a synthetic exception whose top stack
 * frame carries the error name and ordinal.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Utils;

import com.crashlytics.android.Crashlytics;

import pl.prinodex.flexiplayercore.player.PlayerData;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class PlayerErrorUtils {

    public static String getPlayerErrorMessage(PlayerError error) {
        String result = "";

        // Lost connectivity takes precedence over the error itself unless offline mode is on; in
        // offline mode the error is described normally.
        if (ConnectionUtils.isConnected() == false && IplaProcess.getInstance().isOfflineModeEnabled() == false) {
            return IplaProcess.getInstance().getString(R.string.player_error_no_internet);
        }

        //Sprawdzamy tylko kod błędu.
        if (error != null && error.getError() != null && error.getError().name() != null) {

            // The shown code is the enum ordinal, so reordering or inserting Error constants
            // changes the numbers seen by users and in Crashlytics.
            switch (error.getError()) {
                case NO_SUPPORTED_SOURCES:
                    result = String.format(IplaProcess.getInstance().getString(R.string.no_supported_sources),
                            error.getError().ordinal());
                    break;

                case MP4_BEHIND_LIVE_WINDOW_ERROR:
                case DASH_BEHIND_LIVE_WINDOW_ERROR:
                    result = String.format(
                            IplaProcess.getInstance().getString(R.string.player_error_chunk_behind_live_format),
                            error.getError().ordinal());
                    break;

                case LICENSE_LIMIT_ERROR:
                    // For a license limit the error's own message is used, and the generic limit
                    // text is used when that message is null.
                    result = getErrorMessageOrDefault(error, IplaProcess.getInstance().getString(R.string.player_error_license_limit_exceeded));
                    break;

                default:
                    // getString with a format argument fills the ordinal into the template, just
                    // as String.format does in the cases above.
                    result = IplaProcess.getInstance().getString(R.string.player_error_format, error.getError().ordinal());
                    break;
            }

        } else {
            // Reached when the error or its error code is null.
            result = IplaProcess.getInstance().getString(R.string.player_error_unkown);
        }

        return result;
    }

    private static String getErrorMessageOrDefault(PlayerError error, String defaultMessage) {
        return error.getError().getErrorMessage() != null ? error.getError().getErrorMessage() : defaultMessage;
    }

    public static void reportPlayerError(PlayerError error, String mediaId, int cpid) {
        try {
            if (error != null && error.getError() != null) {
                PlayerData.StatisticsData statisticsData = error.getStatisticsData();

                // The four statistics keys are set only when statistics exist; otherwise this call
                // leaves them untouched.
                if (statisticsData != null) {
                    Crashlytics.setString("QUALITY", statisticsData.getQuality());
                    Crashlytics.setInt("PLAYING_POSITION", statisticsData.getPlayingPosition());
                    Crashlytics.setString("WIDEVINE_LVL", error.getWidevineLevel());
                    Crashlytics.setString("VIDEO_URL", error.getVideoUrl());
                }

                Crashlytics.setInt("ERROR_CODE", error.getError().ordinal());
                Crashlytics.setString("MEDIA_ID", mediaId);
                Crashlytics.setInt("CPID", cpid);
                // The player's own stack trace is kept below an added frame, so the error name and
                // ordinal appear as the first frame of the logged exception.
                Crashlytics.logException(new PlayerFabricException(error.getError(), error.getStackTrace()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class PlayerFabricException extends Exception {

        PlayerFabricException(PlayerError.Error error) {
            super(error.name());

            StackTraceElement[] originalTrace = new StackTraceElement[0];
            StackTraceElement[] modifiedTrace = new StackTraceElement[originalTrace.length + 1];
            System.arraycopy(originalTrace, 0, modifiedTrace, 1, originalTrace.length);
            modifiedTrace[0] = new StackTraceElement("error", error.name(), ""+error.ordinal(), 0);
            this.setStackTrace(modifiedTrace);
        }

        PlayerFabricException(PlayerError.Error error, StackTraceElement[] stackTrace) {
            super(error.name());

            try {
                StackTraceElement[] originalTrace = stackTrace;
                // For example, a 3-frame trace becomes 4 frames, with the original frames shifted
                // by arraycopy to indices 1 to 3.
                StackTraceElement[] modifiedTrace = new StackTraceElement[originalTrace.length + 1];
                System.arraycopy(originalTrace, 0, modifiedTrace, 1, originalTrace.length);
                modifiedTrace[0] = new StackTraceElement("error", error.name(), "" + error.ordinal(), 0);
                this.setStackTrace(modifiedTrace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
