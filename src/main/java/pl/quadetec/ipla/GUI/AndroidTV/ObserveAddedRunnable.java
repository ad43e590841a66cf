/*
 * Main-thread step after a category is observed. It relabels action 7 to the stop text, records
 * the category id in FavoritesManager and shows a success toast.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveAddedRunnable implements Runnable {
    final ObserveAddCallback callback;


    ObserveAddedRunnable(ObserveAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Action 7 is the favorite toggle that MediaCardActionListener dispatches.
        callback.fragment.updateActionLabel(7, IplaProcess.getInstance().getString(R.string.stop_observed));
        FavoritesManager.addObserved(callback.categoryId);

        Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_add_success));
    }
}
