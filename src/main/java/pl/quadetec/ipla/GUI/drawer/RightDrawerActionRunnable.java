/*
 * Runs the action for a tapped right-drawer row in the logged-in layout, whose row order from
 * addLoggedInItems the switch cases follow. RightDrawerItemClickListener posts it with a delay. It
 * does nothing once MainActivity is gone or finishing. Logout opens a confirmation dialog whose
 * button listeners hold this runnable and reach the manager through it. Afterwards most rows
 * become the checked right row, and the menu bar is hidden when a navigator exists.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.Gravity;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.AppDialogs;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.FragmentNavigation.NavigationIds;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Popups.RateAppHelper;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import app.session.StatusCodeMapper;

class RightDrawerActionRunnable implements Runnable {

    /**
     * Row position from the click and the switch key; 0 to 11 follow the row order of
     * addLoggedInItems.
     */
    final int action;
    final RightDrawerItemClickListener itemListener;

    RightDrawerActionRunnable(RightDrawerItemClickListener rightDrawerItemClickListener, int action) {
        this.itemListener = rightDrawerItemClickListener;
        this.action = action;
    }

    @Override
    public void run() {
        // The runnable runs 200 ms after the tap, so the activity may have closed by then.
        if (MainActivity.getInstance() == null || MainActivity.getInstance().isFinishing()) {
            return;
        }

        switch (action) {
            case 0:
                AccountProcess.from(MainActivity.getInstance()).setAccountView(AccountProcess.ACCOUNT_VIEW.MY_ACCOUNT).start();
                break;
            case 1:
                MediaClickHandler.openObservedContent(MainActivity.getInstance());
                break;
            case 2:
                MediaClickHandler.openRecentlyViewedContent(MainActivity.getInstance());
                break;
            case 3:
                // Downloads need storage: without it a no-SD-card dialog appears and no page view
                // is sent; with it, the connection state picks the downloads screen or the offline
                // screen.
                if (IplaProcess.getInstance().getDownloadManager().isStorageAvailable()) {
                    if (ConnectionUtils.isConnected()) {
                        DownloadsActivity.start(MainActivity.getInstance());
                    } else {
                        OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isStorageAvailable(), true);
                    }
                    IplaProcess.getInstance().sendPageView();
                } else {
                    AppDialogs.showNoSdCardDialog(MainActivity.getInstance());
                }
                break;
            case 4:
                MediaClickHandler.openWatchLaterContent(MainActivity.getInstance());
                break;
            case 5:
                // Purchases set selection source 20, the same code the left packet-list row uses.
                MyPurchaseActivity.start(MainActivity.getInstance(), StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                ReportStaticData.getInstance().setSelectionSource(20);
                break;
            case 6:
                itemListener.manager.openRules();
                // Rules, rate-app and agreements each send a Gemius Prism hit with a screen label
                // from resources.
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_rules));
                break;
            case 7:
                RateAppHelper.openStore(MainActivity.getInstance());
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_rate_app));
                break;
            case 8:
                MainActivity.getInstance().setFragment(NavigationIds.SETTINGS_FRAGMENT_ID);
                break;
            case 9:
                itemListener.manager.openAgreements();
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_myagreements));
                break;
            case 10:
                MainActivity.getInstance().setFragment(NavigationIds.HELP_FRAGMENT_ID);
                break;
            case 11:
                // Both buttons get listeners bound to this runnable, and both dismiss the dialog
                // by the "logout_dialog" tag used here.
                DialogManager.showDialogForCurrentActivity(
                        "logout_dialog",
                        MainActivity.getInstance().getString(R.string.logout_hint),
                        null,
                        MainActivity.getInstance().getString(R.string.cancel),
                        MainActivity.getInstance().getString(R.string.ok),
                        new LogoutCancelListener(this),
                        new LogoutConfirmListener(this),
                        true
                );
                break;
        }
        // Rows 0 (account), 6 (rules), 7 (rate app) and 9 (agreements) keep the current selection;
        // any other row is checked, e.g. 8 for settings, and 11 also checks the logout row while
        // its dialog is open.
        if (action != 0
                && action != 6
                && action != 7
                && action != 9) {
            itemListener.manager.setSelectedItem(Gravity.RIGHT, action);
        }
        // The fragment navigator can be null, so the bar is hidden only when one exists.
        if (MainActivity.getInstance().getFragmentNavigator() != null) {
            MainActivity.getInstance().getFragmentNavigator().setBarVisible(false);
        }
    }
}
