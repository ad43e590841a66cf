/*
 * Runs on the UI thread after a favorites removal succeeds. It drops each id in the host
 * listener's ids list from the local observed set, shows a success toast, then runs the host's
 * onRemoved callback if one is set.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObservedRemoveSuccessTask implements Runnable {
    final RemoveFavoritesCallback owner;

    ObservedRemoveSuccessTask(RemoveFavoritesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception ends the remaining steps silently; a failure partway through the loop
        // skips the toast and the callback.
        try {
            for (int i = 0; i < owner.host.ids.size(); i++) {
                FavoritesManager.removeObserved(owner.host.ids.get(i));
            }
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_success));
            if (owner.host.onRemoved != null) {
                owner.host.onRemoved.run();
            }
        } catch (Exception e) {
        }
    }
}
