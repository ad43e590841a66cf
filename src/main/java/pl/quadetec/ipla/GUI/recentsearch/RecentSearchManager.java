/*
 * Keeps recent searches in static fields: a list loaded lazily from RecentSearchDatabase and kept
 * in step with the stored rows. Adding a query first deletes every stored entry with the same
 * text, ignoring case, and then inserts a new one. As a result each query is kept once, with its
 * latest time, at the end of the cached list.
 */
package pl.quadetec.ipla.GUI.recentsearch;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Utils.ListUtils;

/**
 * Przechowuje ostatnie wyszukiwania
 *
 */
public class RecentSearchManager {
	private static RecentSearchDatabase database;
	private static List<RecentSearchEntry> searches;
	
	private static final String TAG = "RecentSearch";
	
	public static List<RecentSearchEntry> getSearches() {
		if (searches == null) {
			loadSearches();
		}
		// The first call loads from the database; later calls return the reversed cached list.
		return ListUtils.reversed(searches);
	}
	
	private static void loadSearches() {
		if (database == null) {
			// Uses MainActivity's instance as the context, so that activity must already exist
			// when the database is first needed.
			database = new RecentSearchDatabase(MainActivity.getInstance());
		}
		try {
			searches = database.getAllSearches();
		} catch (Exception e) {
			searches = new ArrayList<RecentSearchEntry>();
		}
	}

	public static void addSearch(final String valueText) {
		try {
			if (database == null || searches == null) {
				loadSearches();
			}
			// Removes earlier copies of the query before the new one is inserted.
			removeSearch(valueText);

			final RecentSearchEntry entry = new RecentSearchEntry(valueText);
			database.insertSearch(entry);
			searches.add(entry);
		} catch (Throwable t) {
			// ignored
		}

	}

	private static boolean removeSearch(final String valueText) {
		boolean isSearch = false;
		for (final RecentSearchEntry entry : searches) {
			// Matching rows are only deleted in the database during the loop. The cached list is
			// then reloaded, not edited while it is being iterated.
			if (entry.getQuery().equalsIgnoreCase(valueText)) {
				try {
					database.deleteSearch(entry.getId());
					isSearch = true;
				} catch (Exception e) {
					DebugLog.debug(TAG, "Error during removing search query" + DebugLog.getStackTraceString(e));
				}
			}
		}
		if (isSearch) {
			// Reloading refreshes the cache so it holds only rows still stored, with their real
			// ids.
			loadSearches();
		}
		return isSearch;
	}
}
