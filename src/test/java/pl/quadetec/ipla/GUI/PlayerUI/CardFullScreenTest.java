/*
 * Starts playback on a VOD card through CardPlayerTest.playOnCard, taps the video to reveal the
 * controls and presses full screen. The test then checks the requested orientation and the
 * visibility of the card's top and bottom layouts, first in full screen and again after Back. The
 * fixed waits let posted UI changes run before each check.
 */
package pl.quadetec.ipla.GUI.PlayerUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodCardTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** The full-screen button of the card's player turns to landscape without the card's details; Back returns to the card. */
@RunWith(RobolectricTestRunner.class)
public class CardFullScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void fullScreenAndBackToTheCard() throws Exception {
        RunApp driver = CardPlayerTest.playOnCard("Little Bears");
        // The card's details are shown while the film plays in portrait.
        assertTrue(VodCardTest.player(driver).isPlaying());
        assertEquals(View.VISIBLE, driver.find("id/activity_vod_overview_mobile_bottom_layout").getVisibility());

        // A touch down near the video's left edge brings up the player controls; the 300 ms wait
        // lets them appear before the full-screen button is clicked.
        CardPlayerTest.touch(driver.find("id/gui_surface"), 10, MotionEvent.ACTION_DOWN);
        driver.doStep("wait:300");
        driver.doStep("click:id/video_BottomHud_Fullscreen");
        driver.doStep("wait:500");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, driver.current().getRequestedOrientation());
        assertEquals(View.GONE, driver.find("id/activity_vod_overview_mobile_bottom_layout").getVisibility());
        assertEquals(View.GONE, driver.find("id/activity_vod_overview_mobile_top_layout").getVisibility());

        // Back must leave full screen but stay on the card, with portrait orientation and the
        // details shown again.
        driver.doStep("back");
        driver.doStep("wait:500");
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.current().getRequestedOrientation());
        assertEquals(View.VISIBLE, driver.find("id/activity_vod_overview_mobile_bottom_layout").getVisibility());
    }
}
