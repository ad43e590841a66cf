/*
 * Static helpers for the search bar. They strip accents for matching, submit a search, pick a
 * column count by device type and orientation, route a clicked suggestion and place the cursor.
 * submitSearch is the common exit: the voice result, recent suggestions and unknown suggestion
 * types all end there, and it records the phrase before navigating to the search screen.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.os.Bundle;
import android.widget.EditText;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.FragmentNavigation.NavigationIds;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.recentsearch.RecentSearchManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Search utilities collection
 */
public class SearchUtils {

    private static final String TAG = "SearchUtils";

    /**
     * Maps the nine Polish accented letters, in upper and lower case, to plain letters one
     * character at a time. Both Ź and Ż become Z, so "Żółw" turns into "Zolw".
     */
    public static String removePolishDiacritics(String diacriticsText) {
        String noDiacritics = diacriticsText.replace('Ą', 'A');
        noDiacritics = (noDiacritics.replace('ą', 'a'));
        noDiacritics = (noDiacritics.replace('Ć', 'C'));
        noDiacritics = (noDiacritics.replace('ć', 'c'));
        noDiacritics = (noDiacritics.replace('Ę', 'E'));
        noDiacritics = (noDiacritics.replace('ę', 'e'));
        noDiacritics = (noDiacritics.replace('Ł', 'L'));
        noDiacritics = (noDiacritics.replace('ł', 'l'));
        noDiacritics = (noDiacritics.replace('Ń', 'N'));
        noDiacritics = (noDiacritics.replace('ń', 'n'));
        noDiacritics = (noDiacritics.replace('Ó', 'O'));
        noDiacritics = (noDiacritics.replace('ó', 'o'));
        noDiacritics = (noDiacritics.replace('Ś', 'S'));
        noDiacritics = (noDiacritics.replace('ś', 's'));
        noDiacritics = (noDiacritics.replace('Ź', 'Z'));
        noDiacritics = (noDiacritics.replace('ź', 'z'));
        noDiacritics = (noDiacritics.replace('Ż', 'Z'));
        return (noDiacritics.replace('ż', 'z'));
    }

    /**
     * Records search hit in analytics module and moves to search screen.
     *
     * @return false if unable to launch search
     */
    public static boolean submitSearch(EditText searchEditText) {
        // An empty field returns false before any tracking or navigation happens.
        if (searchEditText.getText() == null || searchEditText.getText().length() < 1) {
            return false;
        }

        Bundle bundle = new Bundle();
        String searchPhrase = searchEditText.getText().toString().trim();
        // The search screen receives the trimmed phrase under the "searchedText" key.
        bundle.putString("searchedText", searchPhrase);

        // The drawer is closed only when the navigation controller and its drawer layout both
        // exist.
        if (MainActivity.getInstance().getNavigationController() != null && MainActivity.getInstance().getNavigationController().getDrawerLayout() != null) {
            MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
        }

        GemiusPrismTracker.sendSearchHit("Interfejs/Wyszukiwanie", IplaProcess.getInstance().getString(R.string.gemius_prism_search), searchPhrase, 0L);
        AppEvents.getInstance().sendEvent(AppEventFactory.searchEvent(searchPhrase));
        // Adds the phrase through RecentSearchManager, the same manager the search bar reads its
        // recent suggestions from.
        RecentSearchManager.addSearch(searchPhrase);

        MainActivity.getInstance().navigateTo(NavigationIds.SEARCH_FRAGMENT_ID, bundle);
        return true;
    }

    /**
     * @return number of columns
     */
    public static int getSearchColumns() {
        if (!ScreenUtils.isTablet()) {
            // All phones are 2 columns
            return 2;
        }

        if (ScreenUtils.isLandscape()) {
            // Tablets in landscape have 5 columns
            return 5;
        } else {
            // Tablets in portrait have 3 columns
            return 3;
        }
    }

    public static class SuggestionClickHandler {

        /**
         * A recent item re-submits whatever is in the edit text, not the item's own text. Server
         * items are routed by suggestion type: types 1 and 7 open media directly, and any other
         * type falls back to a text search.
         */
        public static void openSuggestion(SearchSuggestionItem item, EditText searchEditText) {
            if (item == null) {
                return;
            }

            if (item.isRecent()) {
                // Good old search
                SearchUtils.submitSearch(searchEditText);
            } else {
                int contentTypeCode = item.getSuggestionType(); // Find out what suggestion type is this
                switch (contentTypeCode) {
                    case 1:
                        // Type 1 sets selection source 5 before opening the media overview for the
                        // item's media id.
                        ReportStaticData.getInstance().setSelectionSource(5);
                        MediaClickHandler.openVodOverview(MainActivity.getInstance(), item.getMediaId(), 50);
                        break;
                    case 7:
                        MediaClickHandler.openCategoryContent(MainActivity.getInstance(), item.getMediaId(), item.getText(), 5, null, true, 50);
                        break;
                    default:
                        ReportStaticData.getInstance().setSelectionSource(5);
                        SearchUtils.submitSearch(searchEditText);
                        break;
                }
            }
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        // Collapses the selection to a caret after the last character.
        editText.setSelection(editText.getText().length());
    }
}
