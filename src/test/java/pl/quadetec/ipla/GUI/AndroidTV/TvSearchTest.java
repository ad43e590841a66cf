package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.AndroidTV.Search.TvSearchActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Typing: the search orb of the TV home opens the search screen; typed text asks the
 * backend for suggestions and the matching title is offered under the field; the keyboard's search
 * key shows the result rows, one per kind of media found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvSearchTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void typedTextOffersTitlesAndSearchShowsResultRows() throws Exception {
        RunApp driver = TvDriver.home();
        String title = TvDriver.firstMedia();
        driver.doStep("click:id/custom_search_orb");
        TvDriver.awaitActivity(driver, TvSearchActivity.class);
        driver.doStep("wait:1000");
        // Nothing failed to load: no retry panel.
        assertEquals(View.GONE, driver.find("id/home_screen_fragment_container_retry_layout").getVisibility());

        driver.doStep("type:id/lb_search_text_editor=" + title.split(" ")[0]);
        TvDriver.awaitText(driver, title);
        assertFalse(BackendStub.calls("searchAutocomplete").isEmpty());

        driver.doStep("ime:id/lb_search_text_editor");
        // One result row per media type the search found, each asked for with its filter.
        TvDriver.awaitText(driver, "movie");
        boolean filtered = false;
        for (BackendStub.Call call : BackendStub.calls("searchContentWithTreeNavigation")) {
            filtered |= String.valueOf(call.params.get("filters")).contains("movie");
        }
        assertTrue(filtered);
    }
}
