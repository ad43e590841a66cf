/*
 * Reads the always-finish-activities developer option and opens the system developer settings
 * screen from a given activity.
 */
package pl.quadetec.ipla.Utils.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class DeveloperSettings {

	public static boolean isAlwaysFinishActivitiesEnabled() {
		try {
			// Before API 17 the System key is used. From API 17 on the Global key name is used,
			// still read through Settings.System.getInt. Any failure in the lookup counts as off.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (android.provider.Settings.System.getInt(IplaProcess.getInstance().getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
					return true;
				}
			} else {
				if (android.provider.Settings.System.getInt(IplaProcess.getInstance().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
					return true;
				}
			}
		} catch (Exception e) {}
		
		return false;
	}
	
	public static void openDeveloperSettings(Activity activityForStartActivityForResult) {
		if (activityForStartActivityForResult == null) return;
		
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
			// Starts with request code 0. If the screen cannot be found or started, a long toast
			// with the settings_launch_error text is shown instead.
			activityForStartActivityForResult.startActivityForResult(intent, 0);
		} catch (Throwable e) {
			Toaster.showLong(IplaProcess.getInstance().getString(R.string.settings_launch_error));
		}
	}
	
}
