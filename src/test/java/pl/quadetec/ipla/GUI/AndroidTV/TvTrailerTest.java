/*
 * Opens the card of a title from the stub data, presses Trailer and checks that the TV player asks
 * for play data for the trailer's media id. Only the newest prePlayData call is checked, so an
 * earlier call for other media does not satisfy the test.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A film with a trailer offers Trailer on its TV card; pressing it loads the trailer's
 * media and plays it in the TV player (the player asks for the trailer's play data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvTrailerTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void trailerButtonPlaysTheTrailer() throws Exception {
        RunApp driver = TvDriver.home();
        // The title is clicked by its text, so it must already show on the home screen that
        // TvDriver.home returned.
        driver.doStep("click:text/City Lights Again");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Trailer");

        driver.doStep("click:text/Trailer");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);
        List<BackendStub.Call> play = BackendStub.calls("prePlayData");
        // Fetches the calls anew each round and stops once the newest one carries mediaId t003, or
        // after 50 waits of 200 ms. The empty check keeps it from indexing into an empty list.
        for (int i = 0; i < 50 && !"t003".equals(play.isEmpty() ? null : play.get(play.size() - 1).string("mediaId")); i++) {
            driver.doStep("wait:200");
            play = BackendStub.calls("prePlayData");
        }
        assertTrue(play.size() > 0);
        // This repeats the loop's condition, so the test fails here if the loop ran out without
        // seeing t003.
        assertEquals("t003", play.get(play.size() - 1).string("mediaId"));
    }
}
