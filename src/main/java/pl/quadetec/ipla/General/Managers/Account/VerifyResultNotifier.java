/*
 * Runs on VerifyTask's handler and maps the Result's status to a call on the owner's callback.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class VerifyResultNotifier implements Runnable {
    final VerifyTask owner;
    final Result result;

    VerifyResultNotifier(VerifyTask owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Statuses 0 and 1 both count as success; status 2, for example, gives onFailure with a
        // null exception.
        if(result.getStatus() != 0 && result.getStatus() != 1) {
            this.owner.callback.onFailure(null, GM_REQUEST_TYPE.VERIFY);
        } else {
            this.owner.callback.onSuccess(this.result, GM_REQUEST_TYPE.VERIFY);
        }

    }
}
