/*
 * Runs on the UI thread after a failed online check: dismisses the progress wheel and swaps back
 * to the online-mode panel.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ShowOnlineModeRunnable implements Runnable {
	final OfflineFragment fragment;

	ShowOnlineModeRunnable(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		DialogManager.dismissProgressWheel(fragment.getActivity());
		fragment.showDownloadsLayout(false);
	}
}
