/*
 * Runs on the main thread after a subscribe succeeds. It adds the grid's category id to the local
 * observed list, shows a success toast and switches the observe button to its stop-observing
 * label.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveAddRunnable implements Runnable {
	
	private final ObserveAddCallback parent;
	
	ObserveAddRunnable(final ObserveAddCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		FavoritesManager.addObserved(parent.activity.gridFragment.getCategoryId());
		Toaster.showLong(IplaProcess.getInstance().getString(R.string.observed_action_add_success));
		parent.activity.setObserveButtonText(IplaProcess.getInstance().getString(R.string.stop_observed));
	}
	
}
