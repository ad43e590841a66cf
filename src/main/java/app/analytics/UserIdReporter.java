package app.analytics;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;

/**
 * Passes the current user id to the statistics data on each event
 */

public class UserIdReporter {

    /**
     * Runs only while registered with EventBus; every MediaFlags post re-reads the account's
     * current user id for statistics.
     */
    @Subscribe
    public void onEvent(MediaFlags flags) {
        ReportStaticData.getInstance().setUserId(AccountManager.getInstance().getUserId());
    }
}
