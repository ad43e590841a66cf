/*
 * Opens a VOD item reached through a deeplink, or recovers when the deeplink lookup fails.
 * openMedia clears the progress wheel, records a tracker hit, and then opens the item. On a
 * television it uses the card launcher's VOD entry, and elsewhere it uses the VOD overview.
 * handleError turns the error into a message string and sends a crash report for
 * MATERIAL_NOT_FOUND. It clears the wheel and, only off television, returns the main activity to
 * fragment 1.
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

public class DeepLinkMediaRouter {

    protected static void openMedia(String mediaId) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));

        Bundle bundle = new Bundle();
        bundle.putString("keyMediaId", mediaId);
        bundle.putBoolean("deeplink", true);
        if (ScreenUtils.isTelevision()) {
            MediaCardLauncher.openVod(MainActivity.getInstance(), mediaId, -1);
        } else {
            // The overview call takes -1 as an extra third argument, passed alongside the id.
            MediaClickHandler.openVodOverview(MainActivity.getInstance(),mediaId,-1);
        }
    }

    protected static void handleError(String mediaId, DeepLink.ERROR error) {
        String msg = "";
        // NO_INTERNET and NO_MEDIA_ID only pick a message string. Any other value keeps the empty
        // one, and a null error throws.
        switch (error) {
            case MATERIAL_NOT_FOUND:
                msg = IplaProcess.getInstance().getString(R.string.material_not_found);
                AppUtils.sendCrashReport("deeplink - material not found: " + mediaId, new Exception(), "DEEPLINK_ERROR");
                break;
            case NO_INTERNET:
                msg = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
            case NO_MEDIA_ID:
                msg = IplaProcess.getInstance().getString(R.string.unknown_error);
                break;
        }
        // The wheel is cleared only here, after the switch, so a crash report is sent before the
        // progress indicator goes away.
        DialogManager.dismissProgressWheelForCurrentActivity();

        // On a television the current screen is left as it is; elsewhere the app switches to
        // fragment 1.
        if(!ScreenUtils.isTelevision()) {
            MainActivity.getInstance().setFragment(1);
        }
    }
}
