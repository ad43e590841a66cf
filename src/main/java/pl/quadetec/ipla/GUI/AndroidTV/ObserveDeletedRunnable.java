/*
 * Main-thread step after a category stops being observed. It resets the action 7 label to the
 * observe text, shows a success toast and removes the id from FavoritesManager. It mirrors
 * ObserveAddedRunnable, except that here the toast comes before the local update.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveDeletedRunnable implements Runnable {
    final ObserveRemoveCallback callback;


    ObserveDeletedRunnable(ObserveRemoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.updateActionLabel(7, IplaProcess.getInstance().getString(R.string.category_observe_lower_case));
        Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_delete_success));
        FavoritesManager.removeObserved(callback.categoryId);
    }
}
