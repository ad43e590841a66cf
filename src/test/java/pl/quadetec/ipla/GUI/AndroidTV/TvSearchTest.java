package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CustomImageCardView;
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

    /** A result shows on a medium card, wider than the small card of the same media on the home rows. */
    @Test
    public void resultCardIsWiderThanItsHomeCard() throws Exception {
        RunApp driver = TvDriver.home();
        String title = TvDriver.firstMedia();
        int homeWidth = cardOf(driver.find("text/" + title)).getMainImageView().getLayoutParams().width;
        driver.doStep("click:id/custom_search_orb");
        TvDriver.awaitActivity(driver, TvSearchActivity.class);
        driver.doStep("type:id/lb_search_text_editor=" + title.split(" ")[0]);
        driver.doStep("ime:id/lb_search_text_editor");
        TvDriver.awaitText(driver, "movie");
        int resultWidth = cardOf(driver.find("text/" + title)).getMainImageView().getLayoutParams().width;
        assertTrue(resultWidth > homeWidth);
    }

    private static CustomImageCardView cardOf(View view) {
        ViewParent parent = view.getParent();
        while (!(parent instanceof CustomImageCardView)) {
            parent = parent.getParent();
        }
        return (CustomImageCardView) parent;
    }
}
