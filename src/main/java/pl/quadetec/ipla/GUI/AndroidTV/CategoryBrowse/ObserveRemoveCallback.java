/*
 * Handles the answer to an unsubscribe request. onResult posts ObserveRemoveRunnable to the main
 * looper and ignores the function name and list. onDone shows the removal-failed toast directly,
 * on whatever thread calls it.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObserveRemoveCallback implements FavoritesManager.FavoritesCallback {
	
	final TvCategoryBrowseActivity activity;
	
	ObserveRemoveCallback(final TvCategoryBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String funcName, List<String> result) {
		new Handler(Looper.getMainLooper()).post(new ObserveRemoveRunnable(this));
	}
	
	@Override
	public void onDone() {
		Toaster.showLong(activity.getString(R.string.observed_remove_action_failed));
	}
	
}
