/*
 * Receives the outcome of the task chain started by goOnline: success completes the switch through
 * the fragment, refreshes the backend error mapping and sends an online app event, while failure
 * restores the online-mode panel.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import app.session.BackendErrorMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.General.tasks.ResultCallback;

class OnlineCheckCallback implements ResultCallback {
	final OfflineFragment fragment;

	OnlineCheckCallback(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished(boolean success) {
		if (success) {
			fragment.onGoOnlineSuccess();
			BackendErrorMapper.refresh();
			AppEvents.getInstance().sendEvent(AppEventFactory.offlineEvent(false));
		} else {
			fragment.hideLoadingAndShowOnline();
		}
	}
}
