/*
 * Withdraws acceptance of a rules list through UserServicesRPC.unacceptRules and reports to an
 * optional callback under UNACCEPT_RULES, all on the thread that runs the task. It follows the
 * same flow as AcceptRulesListTask with the opposite request.
 */
package pl.quadetec.ipla.General.Managers.Account;

import java.util.List;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

/**
 * Withdraws acceptance of the given rules. A non-zero status is reported through onFailure.
 */
class UnacceptRulesTask implements Runnable {
    final AccountManager2 manager;
    /**
     * Raw List handed to unacceptRules unchanged; a null or empty list is not checked here.
     */
    final List rules;
    final BaseAccountManager.RequestCallback callback;

    UnacceptRulesTask(
            AccountManager2 manager,
            List rules,
            BaseAccountManager.RequestCallback callback) {
        this.manager = manager;
        this.rules = rules;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Result result = UserServicesRPC.getInstance().unacceptRules(this.rules);
            // Status 0 is reported as success; any other status is reported as failure.
            if (result.getStatus() == 0 && callback != null) {
                callback.onSuccess(result, GM_REQUEST_TYPE.UNACCEPT_RULES);
            } else if (callback != null) {
                // The failure exception carries the status only in its message; for example,
                // status 6 gives "Unaccept rules failed with status 6".
                callback.onFailure(new Exception("Unaccept rules failed with status " + result.getStatus()),
                        GM_REQUEST_TYPE.UNACCEPT_RULES);
            }
        } catch (CustomException e) {
            if (callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.UNACCEPT_RULES);
            }
            e.printStackTrace();
        } catch (Exception e) {
            // Also reached when onSuccess itself throws, so the callback can get onFailure after
            // onSuccess in the same run.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e, GM_REQUEST_TYPE.UNACCEPT_RULES);
            }
        }
    }
}
