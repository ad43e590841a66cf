/*
 * Opens the Live list from the drawer, filters it through FilterActivity and checks both the list
 * views and the filter the app sent. lastFilter reads that filter from the last getLiveChannels
 * call BackendStub recorded, and filterBy performs one pass through the filter screen. Each test
 * polls with 200 ms wait steps, because the list reloads asynchronously after a filter.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Live.LiveListActivity;
import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/**
 * The live list's Filter button offers the channel genres; a genre reloads the list
 * with only the live channels of that genre (none: the no-results notice).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListFilterTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Returns the first entry of the filters parameter of the most recent getLiveChannels call, a
     * map with type and value. It fails with "no filters sent" if the parameter is missing, and
     * throws if no call was recorded at all, since the index would be -1.
     */
    static Map<?, ?> lastFilter() {
        List<BackendStub.Call> calls = BackendStub.calls("getLiveChannels");
        Object filters = calls.get(calls.size() - 1).params.get("filters");
        assertNotNull("no filters sent", filters);
        return (Map<?, ?>) ((List<?>) filters).get(0);
    }

    /**
     * Opens the filter screen with the list's right button, waits for the genre to be listed, taps
     * it, confirms with the expanded show button and waits until the live list is back.
     */
    static void filterBy(RunApp driver, String genre) throws Exception {
        driver.doStep("click:id/live_fragment_right_button_layout");
        awaitActivity(driver, FilterActivity.class);
        awaitText(driver, genre);
        driver.doStep("click:text/" + genre);
        driver.doStep("click:id/category_filter_fragment_show_layout_expanded");
        awaitActivity(driver, LiveListActivity.class);
    }

    @Test
    public void aGenreFilterReloadsTheLiveList() throws Exception {
        RunApp driver = openDrawerRow("Live");
        awaitActivity(driver, LiveListActivity.class);
        // Waits up to 50 passes of 200 ms for the first list item before reading its title.
        for (int i = 0; i < 50 && driver.find("id/live_item_title") == null; i++) {
            driver.doStep("wait:200");
        }
        // The first item's title is kept so that, after the Music filter, the same channel can be
        // expected back.
        String programme = ((TextView) driver.find("id/live_item_title")).getText().toString();

        // no live channel is a news channel
        filterBy(driver, "News");
        // The News filter leaves the list empty, so this waits for the no-results layout to show.
        for (int i = 0; i < 50 && !driver.find("id/live_fragment_no_results_layout").isShown(); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(driver.find("id/live_fragment_no_results_layout").isShown());
        // The filter icon in its selected state marks that a filter is active.
        assertTrue(driver.find("id/live_fragment_filter_ico").isSelected());
        assertEquals("genres", lastFilter().get("type"));
        assertEquals(Arrays.asList("news"), lastFilter().get("value"));

        // the music channel is back under its own genre
        driver.doStep("click:id/live_fragment_right_button_layout");
        awaitActivity(driver, FilterActivity.class);
        awaitText(driver, "Music");
        // News is tapped again before Music, so the value sent afterwards holds only "music", as
        // the last assertion checks.
        driver.doStep("click:text/News");
        driver.doStep("click:text/Music");
        driver.doStep("click:id/category_filter_fragment_show_layout_expanded");
        awaitActivity(driver, LiveListActivity.class);
        // Waits until the title both exists and is shown, since the reloaded list may keep it
        // hidden at first.
        for (int i = 0; i < 50 && (driver.find("id/live_item_title") == null || !driver.find("id/live_item_title").isShown()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(programme, ((TextView) driver.find("id/live_item_title")).getText().toString());
        assertEquals(View.GONE, driver.find("id/live_fragment_no_results_layout").getVisibility());
        assertEquals(Arrays.asList("music"), lastFilter().get("value"));
    }

    /** A live programme whose media has no category name is labelled as a show on a phone. */
    @Test
    public void uncategorisedLiveProgrammeIsLabelledShow() throws Exception {
        RunApp driver = openDrawerRow("Live");
        awaitActivity(driver, LiveListActivity.class);
        // Waits for a list item's category view before reading its label.
        for (int i = 0; i < 50 && driver.find("id/live_item_category") == null; i++) {
            driver.doStep("wait:200");
        }
        TextView category = (TextView) driver.find("id/live_item_category");
        assertEquals(View.VISIBLE, category.getVisibility());
        assertEquals("SHOW", category.getText().toString());
    }
}
