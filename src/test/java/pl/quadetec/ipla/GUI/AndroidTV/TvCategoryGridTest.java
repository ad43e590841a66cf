package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.TvCategoryBrowseActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * P7-02: an episode's card on a TV offers "Show series", which opens the series' category grid;
 * Sort -> Newest asks the backend for the newest first and reorders the grid; observe flips its
 * label; the grid's Watch plays the first title of the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvCategoryGridTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    private static String firstCardTitle(RunApp driver) {
        return ((TextView) driver.find("id/category_vertical_grid_fragment").findViewById(pl.quadetec.ipla.R.id.title_text)).getText().toString();
    }

    @Test
    public void seriesGridSortsObservesAndPlaysTheFirstTitle() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/Night Shift S1E1");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Show series");
        driver.doStep("click:text/Show series");
        TvDriver.awaitActivity(driver, TvCategoryBrowseActivity.class);
        TvDriver.awaitText(driver, "Sort");
        assertEquals("Night Shift S1E1", firstCardTitle(driver));

        driver.doStep("click:text/Sort");
        driver.doStep("click:text/Newest");
        TvDriver.awaitText(driver, "Newest");
        for (int i = 0; i < 50 && !"Night Shift S1E2".equals(firstCardTitle(driver)); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Night Shift S1E2", firstCardTitle(driver));
        List<BackendStub.Call> content = BackendStub.calls("getCategoryContent");
        BackendStub.Call last = content.get(content.size() - 1);
        assertEquals("11", last.string("catid"));
        assertEquals("publicationDate", String.valueOf(last.object("collection").get("value")));

        driver.doStep("click:text/observe");
        TvDriver.awaitText(driver, "Stop observing");

        int asked = BackendStub.calls("prePlayData").size();
        driver.doStep("click:id/category_playback_button");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);
        for (int i = 0; i < 50 && BackendStub.calls("prePlayData").size() == asked; i++) {
            driver.doStep("wait:200");
        }
        List<BackendStub.Call> play = BackendStub.calls("prePlayData");
        assertTrue(play.size() > asked);
        assertEquals("m006", play.get(play.size() - 1).string("mediaId"));
    }
}
