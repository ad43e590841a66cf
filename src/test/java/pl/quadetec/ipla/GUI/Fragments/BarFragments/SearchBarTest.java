/*
 * Tests the phone search bar against the backend stub. Typing must ask the server for autocomplete
 * and list the titles it returns, and the keyboard's search action must run a content search that
 * shows result titles on MainActivity. The suggestions helper reads the suggestion list's adapter
 * directly. Each test first counts the recorded calls, so only calls made after that point are
 * checked.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.LeftDrawerBrowseTest;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Searching on a phone: suggestions from the backend while typing (the titles the backend
 * suggests), then the result grid after the keyboard's search key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchBarTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the stub and puts its address in the app.backend property before any test
        // launches the app.
        System.setProperty("app.backend", BackendStub.start());
    }

    static List<String> suggestions(RunApp driver) {
        ListView list = driver.current().findViewById(R.id.search_bar_suggestion_item_list);
        List<String> shown = new ArrayList<>();
        // Returns an empty list when the list view or its adapter is missing, so callers can poll
        // before suggestions exist.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(((SearchSuggestionItem) list.getAdapter().getItem(i)).getText()));
        }
        return shown;
    }

    @Test
    public void typingSuggestsTitlesSearchShowsGridAndPhraseComesBack() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_search_button_clickable_view");

        // Server suggestions for the phrase being typed
        int asked = BackendStub.calls("searchAutocomplete").size();
        // The 1500 ms pause lets the request for nig go out before nigh is typed. The first new
        // autocomplete call must carry nig, while the final content search must carry nigh.
        driver.doStep("type:id/search_bar_editText=nig");
        driver.doStep("wait:1500");
        driver.doStep("type:id/search_bar_editText=nigh");
        driver.doStep("wait:500");
        assertTrue(BackendStub.calls("searchAutocomplete").size() > asked);
        assertEquals("nig", BackendStub.calls("searchAutocomplete").get(asked).string("query"));
        // The shown suggestions are the assertion message, so a failure prints what was listed.
        assertTrue(suggestions(driver).toString(), suggestions(driver).contains("Night Shift S1E1"));

        // The search key shows the result grid
        driver.doStep("ime:id/search_bar_editText");
        // Polls up to 50 steps of 200 ms for the second episode before checking both titles.
        for (int i = 0; i < 50 && driver.find("text/Night Shift S1E2") == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Night Shift S1E1"));
        assertNotNull(driver.find("text/Night Shift S1E2"));
        List<BackendStub.Call> searches = BackendStub.calls("searchContentWithTreeNavigation");
        // Only the newest search call is checked, and it must carry the full phrase nigh.
        assertEquals("nigh", searches.get(searches.size() - 1).string("query"));

        // The results are expected on the same MainActivity, not on a new screen.
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void serverSuggestionsShowWithoutAnotherKeystroke() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_search_button_clickable_view");

        int asked = BackendStub.calls("searchAutocomplete").size();
        driver.doStep("type:id/search_bar_editText=nig");
        // Waits up to 25 steps of 200 ms (about 5 s) with no further typing, so the suggestion
        // must appear from the server's answer alone.
        for (int i = 0; i < 25 && !suggestions(driver).contains("Night Shift S1E1"); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(BackendStub.calls("searchAutocomplete").size() > asked);
        assertTrue(suggestions(driver).toString(), suggestions(driver).contains("Night Shift S1E1"));
    }
}
