/*
 * Loads one page of a category's grid items on a worker thread and hands them to a
 * NavigationListener. doInBackground tries the grid load up to three times through
 * CategoryContentLoader, and each successful load indexes its media for search. In mode 0 it then
 * also fetches collections, subcategories and the header item, as the include flags allow, with a
 * separate service request for each. Call the include setters before executing the task, because
 * doInBackground reads those flags on the worker thread.
 */
package pl.quadetec.ipla.General.content.navigation;

import android.os.AsyncTask;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.CategoryContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.Utils.AppUtils;

/**
 * Task for TV tab filtered grid content, with subcategories and collections
 */
public class CategoryGridLoaderTask extends AsyncTask<Void, Void, Boolean> {

	private static String TAG = "TvCategoryLoader";

	private static boolean debugLogging;
	private static boolean verboseLogging;

	private static final int MAX_ATTEMPTS = 3;
	/**
	 * Number of items requested per page; it is passed with mode to every load attempt.
	 */
	private static final int PAGE_SIZE = 30;

	private NavigationListener callback;
	private Collection collection;

	private int categoryId;
	private int mode;
	/**
	 * Page limit reported by the last successful grid load; it is copied into the result's
	 * pageLimit only in mode 0.
	 */
	private int loadedPageIndex;
	private List<UIObject> gridItems;

	private List<SubCategory> subCategories;
	private List<Collection> collections;

	private boolean includeMediaDef;
	private boolean includeCollections;
	private boolean includeSubCategories;

	/**
	 * Set only when the grid load returns a non-empty list, so it stays null on failure.
	 */
	private NavigationData result;

	public CategoryGridLoaderTask(int categoryId, int mode, Collection collection, NavigationListener callback) {
		this.categoryId = categoryId;
		this.mode = mode;
		this.collection = collection;
		this.callback = callback;
	}

	// Pobiera subkategorie
	private List<SubCategory> loadSubCategories() {
		return GetMediaServicesRPC.getInstance().getSubCategories(categoryId);
	}

	public void setIncludeMediaDef(boolean value) {
		this.includeMediaDef = value;
	}

	public void setIncludeCollections(boolean value) {
		this.includeCollections = value;
	}

	public void setIncludeSubCategories(boolean value) {
		this.includeSubCategories = value;
	}

	private UIObject loadMediaDef() {

		// Any exception while fetching or reading the category yields null, and the result's
		// header object then stays null.
		try {
			return GetMediaServicesRPC.getInstance().getCategory(categoryId).getMediaDef();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// Zwraca liste kolekcji kategorii
	private List<Collection> loadCollections() {
		// Repeats the category request made by loadMediaDef; any failure is dropped and gives
		// null.
		try {
			return GetMediaServicesRPC.getInstance().getCategory(categoryId).getNavigation().collections;
		} catch (Exception e) {}
		return null;
	}

	// ----------------------------------------------------------------------------------------
	// TASK'S RUNNER
	// ----------------------------------------------------------------------------------------
	@Override
	protected Boolean doInBackground(Void... params) {

		if (debugLogging) DebugLog.verbose(TAG, "Download grid content for: " + categoryId);

		gridItems = null;

		// Attempt 0 runs at once, and the retry toast shows just before attempt 1. A null load
		// sleeps for a random delay before the next try, while an exception skips the sleep and
		// retries at once. If all three tries fail, gridItems stays null.
		for (int i=0; i<MAX_ATTEMPTS; i++) {
			try {
				if (i == 1) {
					AppUtils.showRetryToast();
				}
				gridItems = loadGridContent();
				// Any non-null list stops the retries, even an empty one, which the check below
				// then treats as failure.
				if (gridItems != null) break;
				Thread.sleep(AppUtils.randomDelay());
			} catch (Exception e) {
				if (debugLogging) DebugLog.debug(TAG, "Grid content download error for cat id " + categoryId + ", exception: " + DebugLog.getStackTraceString(e));
			}
		}


		if (gridItems != null && !gridItems.isEmpty()) {

			result = new NavigationData();
			result.uiObjects = gridItems;

			// ----------------------------------------------------------------------------------------
			// EXTRA VIEWS
			// ----------------------------------------------------------------------------------------
			if (mode == 0) {

				// Kolekcje
				if (includeCollections) result.collections = loadCollections();

				// Pobranie subkategorii
				if (includeSubCategories) result.subCategories = loadSubCategories();

				// Pobranie naglowka
				if(includeMediaDef) result.headerObject = loadMediaDef();

				result.pageLimit = loadedPageIndex;

			}

			return true;

		} else {

			if (debugLogging) DebugLog.debug(TAG, "Grid content download failed for cat id " + categoryId);
			return false;

		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (callback != null) {

			// Mode 0 reports through onNavigationUpdated or onFail. Other modes use
			// onNavigationLoaded or onNextPageFailed, and their result holds only uiObjects.
			if (mode == 0) {
				if (result) callback.onNavigationUpdated(this.result);
				else callback.onFail();
			}

			else {
				if (result) callback.onNavigationLoaded(this.result);
				else callback.onNextPageFailed();
			}

		}
	}

	private List<UIObject> loadGridContent() {

		// Builds a new loader for each attempt. A null NavigationData, or null uiObjects inside
		// it, makes the caller try again.
		NavigationData navigationData = new CategoryContentLoader(categoryId, null, collection).loadContent(mode, PAGE_SIZE);

		if (navigationData != null) {

			loadedPageIndex = navigationData.pageLimit;
			// Indexing runs on every successful attempt, before the list is returned and before
			// any of the mode 0 extra fetches.
			IplaProcess.getInstance().indexMediaForSearch(UIObjectUtils.toMediaDefs(navigationData.uiObjects));
			return navigationData.uiObjects;

		}

		return null;
	}
}
