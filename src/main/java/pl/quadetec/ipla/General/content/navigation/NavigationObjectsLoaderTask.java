/*
 * Fetches a list of navigation objects on a worker thread, picking the source by mode: a
 * category's collections, one of its filter lists, the TV channel filters, the collections plus
 * personal video rows, or staff recommendations. The loaders write navigationObjects, and filtered
 * navigation also writes filterLists and selectedFilterName; onPostExecute reads these fields on
 * the main thread. The category and channel-filter requests are each tried up to three times, with
 * a random pause between tries. Call setFilterValue before executing the task to pick a filter
 * list other than the first.
 */
package pl.quadetec.ipla.General.content.navigation;

import android.os.AsyncTask;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelRepository;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.StaffRecommendationsSectionContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationCallback;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MyVideoRow;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Constants;

/**
 * Zadanie asynchroniczne, ktore pobiera dane z GetMedia i zwraca result w callbacku:
 * listener.onNavigationReady(), lub
 * listener.onRefresh() jesli wystapil blad lub lista byla pusta
 */
public class NavigationObjectsLoaderTask extends AsyncTask<Void, Void, Boolean> {

	private static String logTag = "NavigationObjectsLoader";
	private static boolean debugLogging;
	private static boolean verboseLogging;

	private static final int MAX_ATTEMPTS = 3;
	private NavigationCallback listener;

	private int categoryId;
	private boolean flag;
	private String filterValue;

	// Wynikowa lista obiektow nawigacji
	private List<NavigationObject> navigationObjects;
	// Listy filtrow
	private List<Navigation.FilterList> filterLists;
	// Nazwa wybranej listy filtrow
	private String selectedFilterName;

    /**
     * Mode values dispatched in doInBackground; any other value loads nothing and reports failure.
     */
    public static final int MODE_BASIC_NAVIGATION		= 0;
	public static final int MODE_FILTERED_NAVIGATION 	= 1;
	public static final int MODE_TV_FILTERS 			= 2;
	public static final int MODE_WITH_FALLBACK 			= 3;
	public static final int MODE_STAFF_RECOMMENDATIONS	= 4;

    private int mode;

	public NavigationObjectsLoaderTask(int mode, int categoryId, NavigationCallback callback) {
		this.categoryId = categoryId;
		this.mode = mode;
		this.listener = callback;
	} 

	/**
	 * GetMedia -> kategoria -> collections[]
	 */
	private boolean loadBasicNavigation() {
		Category category = null;
		// Up to three tries. After every null response, including the last, it sleeps for a random
		// delay, and the retry toast shows before the second pause.
		for (int i=0; i<MAX_ATTEMPTS; i++) {
			category = GetMediaServicesRPC.getInstance().getCategory(categoryId);
			if(category != null) break;
			else {
				try {
					if (i == 1) {
						AppUtils.showRetryToast();
					}
					Thread.sleep(AppUtils.randomDelay());
				} catch (InterruptedException e) {}
			}
		}
		// jesli zapytanie zwrocilo prawidlowy wynik
		if(category != null && category.getNavigation() != null && category.getNavigation().collections != null && !category.getNavigation().collections.isEmpty()) {
			// Reached only when the category, its navigation and a non-empty collections list are
			// all present; any missing or empty part goes to the false branch.
			if (category.getNavigation() != null) navigationObjects = NavigationObjectUtils.fromCollections(category.getNavigation().collections);
		} else {
			if (debugLogging) DebugLog.debug(logTag, "Downloaded category with basic navigation returned null for id " + categoryId);
			return false;
		}
		// jesli istnieje nawigacja, to zwroc true
		if(category.getNavigation() != null) return true;
		else return false;
	}

	private boolean loadBasicNavigationWithFallback() {

		// Rows are added only after a successful basic load, so a failed load never yields a list
		// of personal rows alone.
		boolean result = loadBasicNavigation();

		if(result && navigationObjects != null) {
			addMyVideoRows();
			return true;
		} else {
			return false;
		}

	}

	private boolean loadStaffRecommendations() {

		// A single request without retries; a null or empty list counts as failure.
		StaffRecommendationsSectionContentLoader loader = new StaffRecommendationsSectionContentLoader("homepage");
		navigationObjects = loader.loadNavigationObjects();

		return navigationObjects != null && ! navigationObjects.isEmpty();

	}

	/**
	 * Wykorzystywane tylko dla TV
	 */
	private boolean loadTvFilters() {

		List<Filter> liveTvFiltersList = null;

		// Same retry pattern as loadBasicNavigation. Any non-null list is stored in the channel
		// filter cache before the emptiness check, so an empty list is cached yet still reported
		// as failure.
		for (int i=0; i<MAX_ATTEMPTS; i++) {
			liveTvFiltersList = GetMediaServicesRPC.getInstance().getChannelFilters(Constants.CHANNEL_TYPE.TV);
			if(liveTvFiltersList != null) {
				ChannelRepository.getInstance().getFilterCache().setFilters(liveTvFiltersList);
				break;
			} else {
				try {
					if (i == 1) {
						AppUtils.showRetryToast();
					}
					Thread.sleep(AppUtils.randomDelay());
				} catch (InterruptedException e) {}
			}
		}
		if(liveTvFiltersList != null && !liveTvFiltersList.isEmpty()) {
			navigationObjects = NavigationObjectUtils.fromFilters(liveTvFiltersList);
		}
		else {
			if(debugLogging) DebugLog.debug(logTag, "Downloaded filter for tv returned null or empty ");
			return false;
		}
		return true;
	}

	private void addMyVideoRows() {

		MyVideoRow favoritesRow = new MyVideoRow(MyVideoRow.TYPE.FAVORITES, "Obserwowane");
		MyVideoRow recentRow = new MyVideoRow(MyVideoRow.TYPE.RECENT, "Ostatnio ogl\u0105dane");

		// jesli sekcja 'OBSERWOWANE' nie jest pusta, wstaw ja na pozycje 2 lub na koniec, jesli lista jest krotsza
		if( ! favoritesRow.isEmpty()) {
			// Favorites go to index 2, or to the end when fewer than two objects exist. With five
			// collections the list becomes c0, c1, favorites, c2, c3, c4.
			int location = navigationObjects.size() < 2 ? navigationObjects.size() : 2;
			navigationObjects.add(location, favoritesRow);
		}

		if( ! recentRow.isEmpty()) {
			// The index is computed after any favorites insert, so with five collections and
			// favorites present, recent lands right after the favorites row. With a single
			// collection both rows are appended, favorites first, then recent.
			int location = navigationObjects.size() < 3 ? navigationObjects.size() : 3;
			navigationObjects.add(location, recentRow);
		}

	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

	// ----------------------------------------------------------------------------------------
	// TASK'S RUNNER
	// ----------------------------------------------------------------------------------------
	@Override
	protected Boolean doInBackground(Void... params) {

		// Any exception from the chosen loader is logged and turns into false, so the listener
		// gets onRefresh.
		try {

			// nawigacja glowna
			if (mode == MODE_BASIC_NAVIGATION) {
				return loadBasicNavigation();
			}

			// nawigacja filtrowana
			else if (mode == MODE_FILTERED_NAVIGATION) {
				return loadFilteredNavigation();
			}

			else if (mode == MODE_TV_FILTERS) {
				return loadTvFilters();
			}

			// nawigacja glowna z elementami domyslnymi (ulubione, ostatnio ogladane)
			else if (mode == MODE_WITH_FALLBACK) {
				return loadBasicNavigationWithFallback();
			}

			else if (mode == MODE_STAFF_RECOMMENDATIONS) {
				return loadStaffRecommendations();
			}

		} catch(Exception e) {
			if(debugLogging) DebugLog.debug(logTag, "Exception for getting navigation objects " + DebugLog.getStackTraceString(e));
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// With no listener the results are dropped. On success, filterLists and selectedFilterName
		// are null except in filtered mode.
		if (listener != null) {
			if (result) {
				if (debugLogging) DebugLog.verbose(logTag, "Navigation objects downloaded for id " + categoryId);
				listener.onNavigationReady(navigationObjects, filterLists, selectedFilterName);
			} else {
				if (debugLogging) DebugLog.debug(logTag, "Navigation objects downloaded fail id " + categoryId);
				listener.onRefresh();
			}
		}
	}

	/**
	 * GetMedia -> kategoria -> filterLists[][filters[]]
	 */
	private boolean loadFilteredNavigation() {
		Category category = null;
		// Uses the filter-aware category request, with the same three tries and pauses as
		// loadBasicNavigation.
		for (int i=0; i<MAX_ATTEMPTS; i++) {
			category = GetMediaServicesRPC.getInstance().getCategoryWithFilters(categoryId);
			if(category != null) break;
			else {
				try {
					if (i == 1) {
						AppUtils.showRetryToast();
					}
					Thread.sleep(AppUtils.randomDelay());
				} catch (InterruptedException e) {}
			}
		}
		// jesli zapytanie zwrocilo prawidlowy wynik
		if(category != null && category.getNavigation() != null && category.getNavigation().filterLists != null && !category.getNavigation().filterLists.isEmpty()
				&& category.getNavigation().filterLists.get(0) != null
				&& category.getNavigation().filterLists.get(0).filters != null && !category.getNavigation().filterLists.get(0).filters.isEmpty()) {
			// The check above guarantees a first filter list that holds filters, which
			// findFilterList falls back to as the default.
			if (category.getNavigation() != null) {
				Navigation.FilterList filterList = findFilterList(category);
				if(filterList != null) {
					// The chosen list's name and its filters become the result; all lists reach
					// the listener through filterLists, set inside findFilterList.
					selectedFilterName = filterList.name;
					navigationObjects = NavigationObjectUtils.fromFilters(filterList.filters);
				}
			}
		} else {
			if (debugLogging) DebugLog.debug(logTag, "Downloaded category with basic navigation returned null for id " + categoryId);
			return false;
		}
		// jesli istnieje nawigacja, to zwroc true
		if(category.getNavigation() != null) return true;
		else return false;
	}

	private Navigation.FilterList findFilterList(Category category) {

		// Stores every filter list for the listener as a side effect, whichever list is returned.
		filterLists = category.getNavigation().filterLists;

		// Picks the first list whose first filter's id equals filterValue, skipping lists that are
		// null, have no filters or start with a null filter. For example, with lists whose first
		// ids are a and b and filterValue b, the second list is returned; with no match, or no
		// filterValue, the first list is returned.
		if(filterValue != null) {

			// iteracja po listach filtrow i wybor tej, ktorej pierwszy filter ma id == filterValue
			for(int i = 0; i < category.getNavigation().filterLists.size(); i++) {

				if( category.getNavigation().filterLists.get(i) != null && category.getNavigation().filterLists.get(i).filters != null && ! category.getNavigation().filterLists.get(i).filters.isEmpty()
						&& category.getNavigation().filterLists.get(i).filters.get(0) != null) {

					if(filterValue.equals(category.getNavigation().filterLists.get(i).filters.get(0).id)) {
						return category.getNavigation().filterLists.get(i);
					}

				}

			}

		}

		// domyslny filter
		return category.getNavigation().filterLists.get(0);

	}
	
	
}
