/*
 * Tells the left adapter held by the main activity's navigation controller that its data changed,
 * and does nothing when there is no adapter yet.
 */
package pl.quadetec.ipla.GUI.drawer;

import pl.quadetec.ipla.GUI.MainActivity;

class NotifyAdapterRunnable implements Runnable {

	final LeftMenuManager owner;

	NotifyAdapterRunnable(LeftMenuManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (MainActivity.getInstance().getNavigationController().getLeftAdapter() != null) {
			MainActivity.getInstance().getNavigationController().getLeftAdapter().notifyDataSetChanged();
		}
	}
}
