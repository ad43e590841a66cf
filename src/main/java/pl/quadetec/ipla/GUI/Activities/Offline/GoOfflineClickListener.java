/*
 * Click handler for the go-offline button: it switches the process to offline mode, loads and
 * shows the downloads layout, refreshes the fragment's content and posts a GoOfflineEvent, which
 * OfflineActivity answers by setting the offline title.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.GUI.Activities.Offline.stubs.GoOfflineEvent;
import pl.quadetec.ipla.General.IplaProcess;

class GoOfflineClickListener implements View.OnClickListener {
	final OfflineFragment fragment;

	GoOfflineClickListener(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		IplaProcess.getInstance().setOfflineMode(true);
		fragment.showDownloadsLayout(true);
		fragment.onRefreshContent();
		EventBus.getDefault().post(new GoOfflineEvent());
	}
}
