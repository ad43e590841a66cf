/*
 * Carries out channel deep links and their failures. openMedia clears the progress wheel, sends a
 * tracking hit and opens the channel through the television media-card launcher or the phone and
 * tablet channel overview. showMediaError clears the progress wheel and picks a message per ERROR
 * type. It also files a crash report for MATERIAL_NOT_FOUND and, off television, switches the main
 * activity to fragment 1.
 */
package pl.quadetec.ipla.Common.Deeplink;

import android.os.Bundle;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCardLauncher;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaDeepLinkLauncher {

    protected static void openMedia(String mediaId) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));

        Bundle arguments = new Bundle();
        arguments.putString("keyMediaId", mediaId);
        arguments.putBoolean("deeplink", true);

        if (ScreenUtils.isTelevision()) {
            MediaCardLauncher.openChannel(MainActivity.getInstance(), mediaId, -1);
        } else {
            MediaClickHandler.openChannelOverview(MainActivity.getInstance(), mediaId);
        }
    }

    protected static void showMediaError(String mediaId, DeepLink.ERROR type) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        String message="";

        switch (type) {
            case NO_INTERNET:
                message = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
            case MATERIAL_NOT_FOUND:
                message = IplaProcess.getInstance().getString(R.string.material_not_found);
                // The report carries the media id and an exception created at this point, tagged
                // DEEPLINK_ERROR, so it records the stack of this call.
                AppUtils.sendCrashReport("deeplink - material not found: " + mediaId, new Exception(), "DEEPLINK_ERROR");
                break;
            case NO_MEDIA_ID:
                message = IplaProcess.getInstance().getString(R.string.unknown_error);
                break;
            default:
                break;
        }

        DialogManager.dismissProgressWheelForCurrentActivity();

        if (!ScreenUtils.isTelevision()) {
            // Phone and tablet builds move to fragment 1 after an error, while television stays on
            // its current screen.
            MainActivity.getInstance().setFragment(1);
        }
    }
}
