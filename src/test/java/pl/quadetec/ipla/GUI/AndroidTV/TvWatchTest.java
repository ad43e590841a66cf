/*
 * Presses Watch on the card of the first media in the stub data and checks that the TV player
 * sends a new prePlayData call naming that media. A count taken before the click separates new
 * calls from older ones in the shared stub.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minidev.json.JSONObject;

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
 * Watch on a TV media card opens the TV player for that media, which asks the backend for
 * its play data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvWatchTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    /**
     * Reads the id of the first entry in the stub's media array as a string, for matching against
     * call parameters.
     */
    private static String firstMediaId() {
        return String.valueOf(((JSONObject) BackendStub.data().array("media").get(0)).get("id"));
    }

    @Test
    public void watchOnTheCardOpensThePlayer() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/" + TvDriver.firstMedia());
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Watch");

        // Count taken before the click; only calls beyond it count as coming from this press of
        // Watch.
        int asked = BackendStub.calls("prePlayData").size();
        driver.doStep("click:text/Watch");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);
        // Polls up to 50 waits of 200 ms until the count grows past the one taken before.
        for (int i = 0; i < 50 && BackendStub.calls("prePlayData").size() == asked; i++) {
            driver.doStep("wait:200");
        }
        List<BackendStub.Call> play = BackendStub.calls("prePlayData");
        assertTrue(play.size() > asked);
        // Searches for the id in the string form of the whole parameter map, so the key it is sent
        // under does not matter.
        assertTrue(String.valueOf(play.get(play.size() - 1).params).contains(firstMediaId()));
    }
}
