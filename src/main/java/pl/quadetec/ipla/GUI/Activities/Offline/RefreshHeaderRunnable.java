/*
 * Runnable that rebuilds the offline header; setViewState posts it on the UI thread for every
 * state other than NO_DATA.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

class RefreshHeaderRunnable implements Runnable {
	final OfflineFragment fragment;

	RefreshHeaderRunnable(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setOfflineHeader();
	}
}
