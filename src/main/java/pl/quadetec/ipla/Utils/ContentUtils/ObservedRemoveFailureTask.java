/*
 * Runnable posted to the UI thread that shows a long toast with the observed-action-failed text.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class ObservedRemoveFailureTask implements Runnable {
    final RemoveFavoritesCallback owner;

    ObservedRemoveFailureTask(RemoveFavoritesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_failed));
    }
}
