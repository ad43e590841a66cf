/*
 * Runnable that, when run, posts an empty AccountViewState to the account event bus.
 * ChangeEmailCallback queues it through AppUtils.createMainHandler() once the session refresh
 * after an email change succeeds.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;

class AccountRefreshTask implements Runnable {
    final ChangeEmailCallback callback;

    AccountRefreshTask(ChangeEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }
}
