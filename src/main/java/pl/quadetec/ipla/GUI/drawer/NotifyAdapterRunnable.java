package pl.quadetec.ipla.GUI.drawer;

import pl.quadetec.ipla.GUI.MainActivity;

class NotifyAdapterRunnable implements Runnable {

	final LeftMenuManager owner;

	NotifyAdapterRunnable(LeftMenuManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (MainActivity.needsDataReload().getNavigationController().getAdapter() != null) {
			MainActivity.needsDataReload().getNavigationController().getAdapter().notifyDataSetChanged();
		}
	}
}
