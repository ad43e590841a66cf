/*
 * Handles the favorites manager's answer to a subscribe request by posting ObserveAddRunnable to
 * the main looper. The function name and result list are ignored, and onDone does nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveAddCallback implements FavoritesManager.FavoritesCallback {
	
	final TvCategoryBrowseActivity activity;
	
	ObserveAddCallback(final TvCategoryBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String funcName, List<String> result) {
		new Handler(Looper.getMainLooper()).post(new ObserveAddRunnable(this));
	}
	
	@Override
	public void onDone() { }
	
}
