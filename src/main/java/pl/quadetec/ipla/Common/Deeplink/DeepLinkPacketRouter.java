/*
 * Opens a packet reached through a deeplink, or reports why it could not be opened. openPacket
 * records the tracker hit first and then clears the progress wheel. It opens the packet with the
 * card launcher on a television, or with the packet info screen elsewhere. handlePacketError maps
 * the error to a message and shows it as an error toast. It then switches the main activity to
 * fragment 1. Empty-name and not-found errors are handled the same way.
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

public class DeepLinkPacketRouter {

    protected static void openPacket(String packetId, int position) {
        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));
        Bundle bundle = new Bundle();
        bundle.putString("packetId", packetId);
        DialogManager.dismissProgressWheelForCurrentActivity();
        if (ScreenUtils.isTelevision()) {
            MediaCardLauncher.openPacket(MainActivity.getInstance(), packetId, -1);
        } else {
            // The packet info screen gets null as its third argument and -1 as its fourth.
            MediaClickHandler.openPacketInfo(MainActivity.getInstance(), packetId, null, -1);
        }

    }

    protected static void handlePacketError(String packetId, int position, DeepLink.ERROR error) {
        DialogManager.dismissProgressWheelForCurrentActivity();
        String msg = "";
        switch (error) {
            // ERROR_EMPTY_NAME has no body, so it falls through to MATERIAL_NOT_FOUND. It gets the
            // same message and also sends a crash report.
            case ERROR_EMPTY_NAME:
            case MATERIAL_NOT_FOUND:
                msg = IplaProcess.getInstance().getString(R.string.material_not_found);
                AppUtils.sendCrashReport("deeplink - material not found: " + packetId, new Exception(), "DEEPLINK_ERROR");
                break;
            case NO_INTERNET:
                msg = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
            case NO_MEDIA_ID:
                msg = IplaProcess.getInstance().getString(R.string.unknown_error);
                break;
        }

        // A toast with the error icon and a duration of 3000 is shown for every error. Values not
        // matched above pass an empty string as its text.
        DialogManager.showToastWithDurationForCurrentActivity(R.drawable.ico_dialog_error, msg, 3000);
        MainActivity.getInstance().setFragment(1);
    }
}
