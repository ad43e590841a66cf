/*
 * Runnable that posts an empty AccountViewState to the account event bus. ChangePasswordCallback
 * queues it through AppUtils.createMainHandler() after the session refresh that follows a password
 * change.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;

class PasswordRefreshTask implements Runnable {
    private final ChangePasswordCallback owner;

    PasswordRefreshTask(ChangePasswordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }
}
