package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

/**
 * "No" handler of the dialog shown by show3gAutoplayDialog: turns off the 3g autoplay setting.
 */
class Disable3gAutoplayClickListener implements View.OnClickListener {
	final ChannelOverviewBaseActivity activity;
	Disable3gAutoplayClickListener(ChannelOverviewBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferencesUtils.putBoolean("settings_3g_autoplay", false);
		// The tag must match the "3g" tag used in showDialog, or this dismiss finds no dialog.
		DialogManager.dismissDialog(activity, "3g");
	}
}
