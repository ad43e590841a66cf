/*
 * Offers logged-in users without verified access a one-time full-screen prompt to verify through
 * TransboundaryPhoneActivity. canShow checks the account state and the SHOWN_KEY preference.
 * showDialog inflates the layout, binds its two buttons through ButterKnife to the click methods
 * and marks the prompt as shown. The click methods use the dialog and activity set in showDialog,
 * so they only work after it has run.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Transboundary.Phone.TransboundaryPhoneActivity;
import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class TransboundaryPopup extends DialogVisibilityPolicy {

    public static final String SHOWN_KEY = "transboundary_popup_shown";
    private Dialog dialog;
    private Activity activity;

    @Override
    public void show(FragmentActivity activity) {
        showDialog(activity);
    }

    @Override
    public boolean canShow() {
        boolean isTransboundaryPopupShown = SharedPreferencesUtils.getBoolean(SHOWN_KEY, false);
        // True only for a logged-in user without verified access who has not yet been shown the
        // prompt.
        boolean hasBeenShownBefore = AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().hasVerifiedAccess() && !isTransboundaryPopupShown;
        return super.canShow() && hasBeenShownBefore;
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }

    private void showDialog(Activity fragmentActivity) {
        LayoutInflater inflater = LayoutInflater.from(fragmentActivity);
        View view = inflater.inflate(R.layout.transboundary_popup, null);
        // Binding attaches the generated listeners, which call notNowButtonClick and
        // verifyButtonClick.
        ButterKnife.bind(this, view);

        activity = fragmentActivity;

        dialog = new Dialog(fragmentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();

        // Stored once the dialog is shown, so every later canShow returns false.
        SharedPreferencesUtils.putBoolean(SHOWN_KEY, true);

    }

    @OnClick(R.id.transboundary_popup_not_now)
    public void notNowButtonClick() {
        dialog.dismiss();
    }

    @OnClick(R.id.transboundary_popup_verify)
    public void verifyButtonClick() {
        // The verification result returns to the activity saved in showDialog.
        activity.startActivityForResult(TransboundaryPhoneActivity.createIntent(dialog.getContext(), 0), 4202);
        dialog.dismiss();
    }

}
