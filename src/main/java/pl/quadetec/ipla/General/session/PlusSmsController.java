/*
 * Holds one eagerly created controller that starts and stops the SMS receiver service for an
 * activity. It also starts account status checks, whose results are handled by an
 * AccountRequestListener. Exceptions from starting or stopping the service are swallowed.
 */
package pl.quadetec.ipla.General.session;

import android.app.Activity;
import android.content.Intent;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Utils.Plus.PlusSmsReceiverService;

public class PlusSmsController {

    private static PlusSmsController instance = new PlusSmsController();

    public static PlusSmsController getInstance() {
        return instance;
    }

    /**
     * Has no body, so calling it leaves the singleton unchanged.
     */
    public static void reset() {
    }

    public void stopSmsService(Activity activity) {
        try {
            activity.stopService(new Intent(activity, PlusSmsReceiverService.class));
        } catch (final Exception e) {
        }
    }

    public void startSmsService(Activity activity) {
        try {
            // Stopping first means a running service is restarted rather than started twice.
            stopSmsService(activity);
            activity.startService(new Intent(activity, PlusSmsReceiverService.class));
        } catch (final Exception e) {
        }
    }

    public void requestAccountStatus(String msisdn) {
        // Each request gets its own listener.
        AccountRequestListener requestListener = new AccountRequestListener(this);
        AccountManager.getInstance().getLoginHelper().checkAccountStatus(msisdn, requestListener);
    }
}
