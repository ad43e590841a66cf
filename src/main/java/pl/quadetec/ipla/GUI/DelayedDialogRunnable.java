/*
 * When run after the dismiss step posts it, switches the main activity, reached through the owning
 * DialogDismissRunnable, to the home fragment.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.GUI.FragmentNavigation.NavigationIds;

class DelayedDialogRunnable implements Runnable {
    final DialogDismissRunnable owner;

    DelayedDialogRunnable(DialogDismissRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setFragment(NavigationIds.HOME_FRAGMENT_ID);
    }
}
