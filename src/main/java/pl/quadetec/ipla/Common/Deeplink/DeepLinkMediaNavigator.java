/*
 * Opens a live item reached through a deeplink, or recovers when the deeplink lookup fails.
 * openMedia clears the progress wheel, records a tracker hit under "Interfejs/Deeplink", and then
 * opens the item on MainActivity.getInstance(). On a television it uses the card launcher, and on
 * other devices the overview screen. handleError maps the DeepLink.ERROR to a message string and
 * sends a crash report only for MATERIAL_NOT_FOUND. It then switches the main activity to fragment
 * 1.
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

public class DeepLinkMediaNavigator {

    protected static void openMedia(String mediaId) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));

        Bundle bundle = new Bundle();
        bundle.putString("keyMediaId", mediaId);
        bundle.putBoolean("deeplink", true);
        // The device check picks the screen, and the same mediaId goes to either one; the TV
        // launcher also receives -1 as its third argument.
        if (ScreenUtils.isTelevision()) {
            MediaCardLauncher.openLive(MainActivity.getInstance(), mediaId, -1);
        } else {
            MediaClickHandler.openLiveOverview(MainActivity.getInstance(),mediaId);
        }
    }

    protected static void handleError(String mediaId, DeepLink.ERROR error) {
        DialogManager.dismissProgressWheelForCurrentActivity();
        String msg = "";
        // Error values not listed here leave msg empty. A null error throws a
        // NullPointerException, because switching on a null enum does.
        switch (error) {
            case MATERIAL_NOT_FOUND:
                msg = IplaProcess.getInstance().getString(R.string.material_not_found);
                // The fresh Exception supplies a stack trace captured at this call, tagged
                // "DEEPLINK_ERROR" together with the missing id.
                AppUtils.sendCrashReport("deeplink - material not found: " + mediaId, new Exception(), "DEEPLINK_ERROR");
                break;
            case NO_INTERNET:
                msg = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
            case NO_MEDIA_ID:
                msg = IplaProcess.getInstance().getString(R.string.unknown_error);
                break;
        }
        DialogManager.dismissProgressWheelForCurrentActivity();
        // Runs for every error value, on television and on other devices alike.
        MainActivity.getInstance().setFragment(1);
    }
}
