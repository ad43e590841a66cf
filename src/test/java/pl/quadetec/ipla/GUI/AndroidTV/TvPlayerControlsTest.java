package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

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
 * On a TV (on Wi-Fi, so the player starts by itself) Watch on a free film's card
 * plays it with the player's controls under it; the quality control offers the film's qualities
 * and the one picked is fetched from the stream host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvPlayerControlsTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void watchShowsTheControlsAndTheQualityPickedIsPlayed() throws Exception {
        TvDriver.onWifi();
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/" + TvDriver.firstMedia());
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Watch");
        driver.doStep("click:text/Watch");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);

        TvDriver.awaitText(driver, "Enable high quality");
        // the row's own time views: the position (its first seconds) and the film's length (5400 s),
        // the bar between them in a line that sits in a FrameLayout (where the midroll markers go)
        for (int i = 0; i < 50 && !time(driver, "current_time").matches("0:0\\d"); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(time(driver, "current_time"), time(driver, "current_time").matches("0:0\\d"));
        assertEquals("1:30:00", time(driver, "total_time"));
        assertTrue(driver.find("id/playback_progress").getParent().getParent() instanceof FrameLayout);
        int streams = BackendStub.calls("stream").size();
        driver.doStep("click:text/Enable high quality");
        TvDriver.awaitText(driver, "480p");
        driver.doStep("click:text/480p");
        for (int i = 0; i < 50 && !lastStream(streams).endsWith("-dl.mp4"); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(lastStream(streams), lastStream(streams).endsWith("-dl.mp4"));
    }

    /** The text of one of the row's time views, or "". */
    private static String time(RunApp driver, String id) {
        TextView view = (TextView) driver.find("id/" + id);
        return view == null ? "" : view.getText().toString();
    }

    private static String lastStream(int after) {
        List<BackendStub.Call> streams = BackendStub.calls("stream");
        return streams.size() > after ? streams.get(streams.size() - 1).path : "";
    }
}
