/*
 * Runs on the handler ConfirmVerificationTask posts to. It turns the Result into onSuccess for
 * status 0, or into onFailure with a null exception otherwise.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class ConfirmVerificationResultNotifier implements Runnable {
    final ConfirmVerificationTask owner;
    final Result result;

    ConfirmVerificationResultNotifier(ConfirmVerificationTask owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Both result and owner.callback are dereferenced without checks, so neither may be null.
        if(result.getStatus() == 0) {
            this.owner.callback.onSuccess(this.result, GM_REQUEST_TYPE.CONFIRM_VERIFICATION);
        } else {
            this.owner.callback.onFailure(null, GM_REQUEST_TYPE.CONFIRM_VERIFICATION);
        }

    }
}
