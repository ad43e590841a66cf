package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;


import java.time.Instant;
import java.time.temporal.ChronoUnit;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.ScreenTestFixture;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** A signed-in user plays a film from its card and it goes on where the account stopped it (also elsewhere). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardResumeTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        // Stopped yesterday: a stop 14 days old or more first asks "start from the beginning?" (CardPlayPromptsTest).
        JSONObject stop = (JSONObject) ((JSONArray) BackendStub.data().object("watched").get("1")).get(0);
        stop.put("lastWatchTime", Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    static void playFromCard(RunApp driver) throws Exception {
        VodCardTest.awaitPlaybackItem(driver);
        VodCardTest.tapPlay(driver);
        VodCardTest.awaitPlaying(driver);
    }

    @Test
    public void cardGoesOnWhereTheUserStoppedOnAnotherDevice() throws Exception {
        // Signed in: the backend keeps where this account stopped the film elsewhere (40:00 of 1:25:00, in the data file).
        CardDriver.home();
        ScreenTestFixture.logIn("user@example.org", "secret1");

        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        playFromCard(driver);
        // the seek to the stored position comes after playback starts (under load up to 20 s)
        for (int i = 0; i < 100 && VodCardTest.player(driver).getProgress() < 47; i++) {
            driver.doStep("wait:200");
        }

        int progress = VodCardTest.player(driver).getProgress();
        // 40:00 of 1:25:00 is 47 %.
        assertTrue("at " + progress + " %", progress >= 47 && progress < 50);
    }
}
