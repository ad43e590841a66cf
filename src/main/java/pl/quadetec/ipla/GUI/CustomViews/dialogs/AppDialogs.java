/*
 * Builds and shows three app dialogs: a no-SD-card notice through the inherited
 * DialogManager.showDialog, a newsletter consent prompt and a rate-the-app prompt. Each prompt
 * first calls isDialogShowing for its tag and returns if that dialog is already up. It then
 * configures a CustomDialogFragment with texts, a layout and button listeners, and adds it to the
 * activity's fragment manager under that same tag. Texts come from string resources via
 * IplaProcess, except the newsletter title and message, which come from the NewsletterManager
 * rule.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.NewsletterManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

// App-specific dialogs on top of the generic dialog manager
public class AppDialogs extends DialogManager {

    public static void showNoSdCardDialog(FragmentActivity activity){
        // The tag equals DialogTags.TAG_NO_SD_MOUNTED and is the one SdCardMissingClickListener
        // dismisses, so the listener passed here closes this exact dialog.
        DialogManager.showDialog(activity, "no_sd_mounted",
                null,
                IplaProcess.getInstance().getString(R.string.sdcard_not_mounted),
                null,
                IplaProcess.getInstance().getString(R.string.ok),
                null,
                new SdCardMissingClickListener(activity),
                true);
    }

    public static void showNewsletterDialog(FragmentActivity activity) {
        if (isDialogShowing(activity, "newsletter_dialog")) return;
        try {
            NewsletterManager manager = NewsletterManager.getInstance();
            Rule rule = manager.getRule();
            // With no rule there is nothing to show, so no dialog is created.
            if (rule == null) {
                return;
            }

            CustomDialogFragment dialog = CustomDialogFragment.newInstance(activity);

            dialog.setTitle(rule.getTitle());
            dialog.setMessage(rule.getUrl());
            dialog.setPositiveButtonText(IplaProcess.getInstance().getString(R.string.yes));
            dialog.setNegativeButtonText(IplaProcess.getInstance().getString(R.string.no));
            dialog.setView(CustomDialogFragment.LAYOUT_DEFAULT);
            dialog.setCancelable(true);

            // One callback serves both buttons. Whichever request a click starts, the dialog stays
            // open until that request reports success or failure, and then closes.
            BaseAccountManager.RequestCallback sharedListener = new AccountResultDismisser(dialog);

            dialog.setPositiveButtonListener(new AccountAddClickListener(sharedListener));
            dialog.setNegativeButtonListener(new AccountRemoveClickListener(sharedListener));

            // commit throws if the activity has already saved its state; the catch below swallows
            // that, and no dialog appears.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "newsletter_dialog")
                    .commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showRateAppDialog(FragmentActivity activity){
        if (isDialogShowing(activity, "rate_app")) return;
        try {
            CustomDialogFragment dialog = CustomDialogFragment.newInstance(activity);
            dialog.setTitle(IplaProcess.getInstance().getString(R.string.rate_app_title));
            dialog.setMessage(IplaProcess.getInstance().getString(R.string.rate_app_message));
            dialog.setPositiveButtonText(IplaProcess.getInstance().getString(R.string.rate_app_now));
            // LAYOUT_USER_INFO is the only layout whose neutral button DialogInitializer binds, so
            // the remind-later button depends on it.
            dialog.setView(CustomDialogFragment.LAYOUT_USER_INFO);
            dialog.setPositiveButtonListener(new PopupActionClickListener(activity, dialog));
            dialog.setNegativeButtonText(IplaProcess.getInstance().getString(R.string.rate_app_no_thanks));
            dialog.setNegativeButtonListener(new PopupSecondaryClickListener(dialog));
            dialog.setNeutralButtonListener(new PopupTertiaryClickListener(dialog));
            dialog.setNeutralButtonText(IplaProcess.getInstance().getString(R.string.rate_app_remind_later));
            dialog.setCancelable(true);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "rate_app")
                    .commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
