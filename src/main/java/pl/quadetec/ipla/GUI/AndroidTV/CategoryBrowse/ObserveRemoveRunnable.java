/*
 * The counterpart of ObserveAddRunnable for unsubscribing. It shows a delete-success toast, drops
 * the grid's category id from the local observed list and resets the observe button to its observe
 * label.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveRemoveRunnable implements Runnable {
	
	private final ObserveRemoveCallback parent;
	
	ObserveRemoveRunnable(final ObserveRemoveCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_delete_success));
		FavoritesManager.removeObserved(parent.activity.gridFragment.getCategoryId());
		parent.activity.setObserveButtonText(IplaProcess.getInstance().getString(R.string.category_observe_lower_case));
	}
	
}
