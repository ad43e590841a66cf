package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.ScreenTestFixture;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * On a mobile network the card asks before it plays; a film the account left weeks ago
 * asks "start from the beginning?", and Yes plays it from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardPlayPromptsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void mobileDataAndOldPositionAskBeforePlaying() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Signed in: the backend keeps where this account stopped the film (half of it, weeks ago, in the data file).
        CardDriver.home();
        ScreenTestFixture.logIn("user@example.org", "secret1");

        RunApp driver = openCard("Little Bears", VodOverviewMobileActivity.class);
        awaitText(driver, "Autoplay over mobile data is off. Turn it on?");
        assertFalse(VodCardTest.player(driver).isPlaying());
        driver.doStep("click:text/Yes");

        awaitText(driver, "Start from the beginning?");
        assertFalse(VodCardTest.player(driver).isPlaying());
        driver.doStep("click:text/Yes");
        VodCardTest.awaitPlaying(driver);
        driver.doStep("wait:1000");

        assertTrue(VodCardTest.player(driver).isPlaying());
        int progress = VodCardTest.player(driver).getProgress();
        // Not at 50 %, where the account stopped.
        assertTrue("at " + progress + " %", progress < 10);
        assertTrue(VodCardTest.streamRequested("/streams/m007.mp4"));
    }
}
