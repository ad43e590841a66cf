/*
 * Runs the action for a tapped row of the right drawer when it holds the layout from
 * addGuestItems, whose row order the switch cases follow. GuestDrawerItemClickListener posts it
 * with a delay after closing the drawer. The row index picks one of ten destinations: login,
 * observed, recently viewed, downloads (or the offline screen), watch later, rules, store rating,
 * settings, agreements or help. Afterwards the manager may mark the row as checked, and the menu
 * bar is hidden when a fragment navigator exists.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.Gravity;

import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.Activities.Login.LoginLauncher;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.FragmentNavigation.NavigationIds;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Popups.RateAppHelper;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import app.session.StatusCodeMapper;

class GuestDrawerActionRunnable implements Runnable {

    /**
     * Row position from the click and the switch key; 0 to 9 follow the row order of
     * addGuestItems, so a change in that order must be made here too.
     */
    final int action;
    final GuestDrawerItemClickListener itemListener;

    GuestDrawerActionRunnable(GuestDrawerItemClickListener itemListener, int index) {
        this.itemListener = itemListener;
        this.action = index;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // The current fragment id is mapped by StatusCodeMapper and passed to the login
                // launcher.
                LoginLauncher.startNativeLogin(MainActivity.getInstance(), StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                break;
            case 1:
                MediaClickHandler.openObservedContent(MainActivity.getInstance());
                break;
            case 2:
                MediaClickHandler.openRecentlyViewedContent(MainActivity.getInstance());
                break;
            case 3:
                // Without a connection the offline screen opens instead and is told whether
                // download storage is available; a page view is sent in both cases.
                if (ConnectionUtils.isConnected()) {
                    DownloadsActivity.start(MainActivity.getInstance());
                } else {
                    OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isStorageAvailable(), true);
                }
                IplaProcess.getInstance().sendPageView();
                break;
            case 4:
                MediaClickHandler.openWatchLaterContent(MainActivity.getInstance());
                break;
            case 5:
                itemListener.manager.openRules();
                // Rules, rate-app and agreements each send a Gemius Prism hit with a screen label
                // taken from string resources.
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_rules));
                break;
            case 6:
                RateAppHelper.openStore(MainActivity.getInstance());
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_rate_app));
                break;
            case 7:
                MainActivity.getInstance().setFragment(NavigationIds.SETTINGS_FRAGMENT_ID);
                break;
            case 8:
                itemListener.manager.openAgreements();
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", MainActivity.getInstance().getString(R.string.gemius_prism_myagreements));
                break;
            case 9:
                MainActivity.getInstance().setFragment(NavigationIds.HELP_FRAGMENT_ID);
                break;
        }
        // Rows 0 (login), 5 (rules), 6 (rate app) and 8 (agreements) leave the drawer selection as
        // it was; any other index, e.g. 3 for downloads, becomes the checked right row.
        if (action != 0
                && action != 5
                && action != 6
                && action != 8) {
            itemListener.manager.setSelectedItem(Gravity.RIGHT, action);
        }
        // The fragment navigator can be null, so the bar is hidden only when one exists.
        if (MainActivity.getInstance().getFragmentNavigator() != null) {
            MainActivity.getInstance().getFragmentNavigator().setBarVisible(false);
        }
    }
}
