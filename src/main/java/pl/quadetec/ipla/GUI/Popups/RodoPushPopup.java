/*
 * Asks once, through DialogManager, for consent to push notifications and records the answer.
 * canShow stays true until either button is pressed. onConsentChanged then clears
 * RodoPushShouldShow, stores the choice under "spam", registers or unregisters with
 * PushwooshManager, sends an app event and closes the dialog.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.push.PushwooshManager;
import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class RodoPushPopup extends DialogVisibilityPolicy {
    private static final String LOG_TAG = "k";

    @Override
    public boolean canShow() {
        boolean shouldShow = SharedPreferencesUtils.getBoolean("RodoPushShouldShow", true);
        return super.canShow() && shouldShow;
    }

    @Override
    public void show(FragmentActivity activity) {
        if (activity != null) {
            // The tag "rodo_push_enabled" is how onConsentChanged finds the dialog to dismiss, so
            // both places must use the same string. The decline and accept listeners follow the
            // same order as their labels.
            DialogManager.showDialog(activity, "rodo_push_enabled", activity.getString(R.string.app_name), activity.getString(R.string.push_dialog_text), activity.getString(R.string.push_dialog_decline), activity.getString(R.string.push_dialog_accept), new RodoPushDeclineListener(this, activity), new RodoPushAcceptListener(this, activity), true);
        }
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }

    final void onConsentChanged(FragmentActivity activity, boolean isAccepted) {
        // Either answer ends the prompt for good, since canShow reads this flag.
        SharedPreferencesUtils.putBoolean("RodoPushShouldShow", false);
        SharedPreferencesUtils.putBoolean("spam", isAccepted);
        if (isAccepted) {
            PushwooshManager.getInstance().register();
        } else {
            PushwooshManager.getInstance().unregister();
        }
        AppEvents.getInstance().sendEvent(AppEventFactory.notificationsEvent(isAccepted));
        DialogManager.dismissDialog(activity, "rodo_push_enabled");
    }
}
