/*
 * Click handler that flips the hosting Activity between portrait and sensor-driven landscape,
 * chosen from the current configuration orientation.
 */
package pl.prinodex.iplagui.components;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener {

	final RePlayView view;

	OrientationToggleListener(RePlayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.getContext() != null) {
			// Any orientation other than portrait switches to portrait. The context must be an
			// Activity, or the cast throws ClassCastException.
			if (view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				((Activity)view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else {
				((Activity)view.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

}
