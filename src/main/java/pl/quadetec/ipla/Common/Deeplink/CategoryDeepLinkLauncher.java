/*
 * Carries out category deep links and reports their failures. openCategory clears any progress
 * wheel and sends a tracking hit. It then opens the category through the television browse
 * launcher or through the phone and tablet category handler, chosen by ScreenUtils.isTelevision().
 * showError clears the progress wheel, shows a three-second error toast and, off television,
 * switches the main activity to fragment 1.
 */
package pl.quadetec.ipla.Common.Deeplink;

import android.os.Bundle;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.CategoryBrowseLauncher;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class CategoryDeepLinkLauncher {

    protected static void openCategory(String id, String cat) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));

        Bundle arguments = new Bundle();
        arguments.putString("categoryID", id);
        arguments.putString("categoryTitle", cat);
        arguments.putBoolean("deeplink", true);

        if (ScreenUtils.isTelevision()) {
            // On television the selection source and algorithm id held by ReportStaticData are
            // passed along, with null and -1 filling the remaining arguments.
            CategoryBrowseLauncher.start(MainActivity.getInstance(), id, cat,
                    ReportStaticData.getInstance().getSelectionSource(),
                    ReportStaticData.getInstance().getAlgoId(),
                    null, -1);
        } else {
            MediaClickHandler.openCategoryContent(MainActivity.getInstance(),
                    id,
                    cat,
                    -1,
                    null,
                    true,
                    -1);
        }
    }

    protected static void showError(DeepLink.ERROR type) {
        DialogManager.dismissProgressWheelForCurrentActivity();

        // ERROR values other than NO_INTERNET and NO_MEDIA_ID keep this initial text.
        String message="";

        switch (type) {
            case NO_INTERNET:
                message = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
            case NO_MEDIA_ID:
                message = IplaProcess.getInstance().getString(R.string.unknown_error);
                break;
            default:
                break;
        }

        DialogManager.showToastWithDurationForCurrentActivity(R.drawable.ico_dialog_error, message, 3000);

        // Only phone and tablet builds switch fragments after an error, so a television user stays
        // on the current screen.
        if (!ScreenUtils.isTelevision()) {
            MainActivity.getInstance().setFragment(1);
        }
    }
}
