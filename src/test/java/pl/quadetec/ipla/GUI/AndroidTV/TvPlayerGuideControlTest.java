package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
 * A free channel's TV card plays it with the live controls, whose second line holds the
 * TV guide control (the stand-in library shows it as "More actions"); pressing it asks the
 * backend for that channel's programmes. (Its own class: the player keeps state between tests.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvPlayerGuideControlTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void aChannelsGuideControlAsksForItsProgrammes() throws Exception {
        TvDriver.onWifi();
        RunApp driver = TvDriver.home();
        View header = driver.find("text/TV channels");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        TvDriver.awaitText(driver, "News 24");
        driver.doStep("click:text/News 24");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);

        TvDriver.awaitText(driver, "More actions");
        // A channel has no length: the row's total time is hidden.
        for (int i = 0; i < 50 && driver.find("id/total_time").getVisibility() == View.VISIBLE; i++) {
            driver.doStep("wait:200");
        }
        assertNotEquals(View.VISIBLE, driver.find("id/total_time").getVisibility());
        int asked = BackendStub.calls("getChannelsProgram").size();
        driver.doStep("click:text/More actions");
        for (int i = 0; i < 50 && BackendStub.calls("getChannelsProgram").size() == asked; i++) {
            driver.doStep("wait:200");
        }
        List<BackendStub.Call> guide = BackendStub.calls("getChannelsProgram");
        assertTrue(guide.size() > asked);
        assertTrue(((List<?>) guide.get(guide.size() - 1).params.get("channelIds")).contains("c1"));
    }
}
