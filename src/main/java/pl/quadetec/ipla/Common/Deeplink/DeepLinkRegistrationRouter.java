/*
 * Starts registration from a deeplink. handleRegistration records a tracker hit and builds a
 * bundle flagged "deeplink". It then posts a registration task to the handler from
 * AppUtils.createMainHandler(). A null or "ipla" type posts the native task, and "plus" posts the
 * plus task. Any other type posts nothing. handleRegistrationError shows an error toast and
 * switches the main activity to fragment 1. Only NO_INTERNET gets a message; other errors show an
 * empty string.
 */
package pl.quadetec.ipla.Common.Deeplink;

import android.os.Bundle;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;

public class DeepLinkRegistrationRouter {

    private static final String PLUS_TYPE = "plus";
    private static final String IPLA_TYPE = "ipla";

    protected static void handleRegistration(String regType, String plusNumber, String email) {
        GemiusPrismTracker.sendHit("Interfejs/Deeplink", IplaProcess.getInstance().getString(R.string.gemius_prism_home));

        Bundle bundle = new Bundle();
        bundle.putBoolean("deeplink", true);
        // The email key is absent from the bundle when the email is null.
        if(email != null) {
            bundle.putString("regEmail", email);
        }

        // The null test comes first, so regType.equals is never called on null. A missing type
        // counts as the native registration.
        if(regType == null || regType.equals(IPLA_TYPE)) {
            AppUtils.createMainHandler().post(new NativeRegisterTask(bundle));
        } else if(regType.equals(PLUS_TYPE)) {
            if(plusNumber != null) {
                // The plus number goes into the bundle only on the plus path, and only when
                // non-null.
                bundle.putString("plusRegNumber", plusNumber);
            }
            AppUtils.createMainHandler().post(new PlusRegisterTask(bundle));
        }
    }

    protected static void handleRegistrationError(DeepLink.ERROR error) {
        String msg = "";
        switch (error) {
            case NO_INTERNET:
                msg = IplaProcess.getInstance().getString(R.string.no_internet);
                break;
        }

        DialogManager.showToastWithDurationForCurrentActivity(R.drawable.ico_dialog_error, msg, 3000);
        MainActivity.getInstance().setFragment(1);
    }

}
