/*
 * Click handler shared by the refresh button and the header's go-online button: with no network
 * connection it shows a short no-internet toast and stays put; otherwise it asks the fragment to
 * start going online.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class GoOnlineClickListener implements View.OnClickListener {
	final OfflineFragment fragment;

	GoOnlineClickListener(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!ConnectionUtils.isConnected()) {
			Toaster.showShort(fragment.getString(R.string.no_internet), fragment.getActivity());
		} else {
			fragment.goOnline();
		}
	}
}
