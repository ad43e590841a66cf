/*
 * Opens an episode's card from its home tile, follows its All episodes link to the series grid,
 * and checks that the grid lists both episodes under the Series title. The stub records every
 * request. Counting getCategoryContent calls before and after the tap proves the grid was loaded
 * with exactly one new request.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/** An episode's card leads to the grid of all episodes of its series. */
@RunWith(RobolectricTestRunner.class)
public class VodEpisodesTest {

    /**
     * The stub starts once for the whole class. Its address goes into the app.backend property
     * before any test opens a card.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void episodeCardOpensTheSeriesEpisodes() throws Exception {
        RunApp driver = openCard("Night Shift S1E1", VodOverviewMobileActivity.class);
        awaitText(driver, "All episodes");
        // Counted only after the card has loaded, so requests made by the card itself are left out
        // of the comparison below.
        int asked = BackendStub.calls("getCategoryContent").size();
        driver.doStep("click:text/All episodes");
        awaitActivity(driver, MediaContentActivity.class);
        awaitText(driver, "Night Shift S1E2");
        awaitText(driver, "Night Shift S1E1");
        assertEquals("Series", ((TextView) driver.find("id/title_bar_title_textView")).getText().toString());
        List<BackendStub.Call> calls = BackendStub.calls("getCategoryContent");
        // The newest recorded request must ask for category 11.
        assertEquals(11, calls.get(calls.size() - 1).integer("catid", -1));
        // Exactly one more request than before the tap: for example, 3 before means 4 now. A
        // repeated or extra load fails here.
        assertEquals(asked + 1, calls.size());
    }
}
