/*
 * Posted by ConfirmVerificationTask when the request throws; it hands the caught exception to the
 * owner's callback under CONFIRM_VERIFICATION.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;

class ConfirmVerificationErrorNotifier implements Runnable {
    final ConfirmVerificationTask owner;
    final Exception error;

    ConfirmVerificationErrorNotifier(ConfirmVerificationTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is not null-checked, so it must be set.
        this.owner.callback.onFailure(this.error, GM_REQUEST_TYPE.CONFIRM_VERIFICATION);
    }
}
