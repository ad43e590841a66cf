/*
 * Posted by VerifyTask after a failed request; passes the caught exception to the owner's callback
 * under VERIFY.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;

class VerifyErrorNotifier implements Runnable {
    final VerifyTask owner;
    final Exception error;

    VerifyErrorNotifier(VerifyTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback must be non-null here.
        this.owner.callback.onFailure(this.error, GM_REQUEST_TYPE.VERIFY);
    }
}
