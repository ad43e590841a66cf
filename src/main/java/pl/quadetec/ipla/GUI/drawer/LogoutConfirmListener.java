/*
 * Confirm button handler for the logout dialog. It closes the dialog, sends a logout app event,
 * and logs out through the account manager's login helper. It then moves the drawer selection to
 * target 1 and sends a Gemius Prism logout hit for the current screen path.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.View;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import app.stats.gemius.GemiusEvents;

class LogoutConfirmListener implements View.OnClickListener {

    final RightDrawerActionRunnable manager;

    LogoutConfirmListener(RightDrawerActionRunnable manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialogForCurrentActivity("logout_dialog");
        AppEvents.getInstance().sendEvent(AppEventFactory.logoutEvent());
        AccountManager.getInstance().getLoginHelper().logout();
        // Reaches the drawer manager through the runnable that built the dialog; resolveTarget
        // maps target 1 to left row 0, the home row.
        manager.itemListener.manager.navigateTo(1);
        GemiusPrismTracker.sendHit("Interfejs/Wylogowanie", GemiusEvents.getCurrentScreenPath());
    }
}
