package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.prinodex.iplagui.views.guis.AdvertGui;
import pl.prinodex.iplagui.views.guis.AdvertGuiMini;
import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * During a film's pre-roll on its card, a tap on the video shows the advert's countdown; the
 * full-screen button opens the large advert screen; a tap on the advert is counted and, once
 * confirmed, opens the advertiser's page in the browser; its full-screen button returns to the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardAdvertScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    static String timeLeft(RunApp driver) {
        TextView text = (TextView) driver.find("id/advert_BottomHud_TimeLeft");
        return text.isShown() ? text.getText().toString() : "(hidden)";
    }

    @Test
    public void countdownFullScreenAndTheAdvertisersPage() throws Exception {
        RunApp driver = VodCardTest.playOnCard("Laughing Matters");
        View decor = driver.current().getWindow().getDecorView();
        for (int i = 0; i < 100 && CardAdvertsTest.find(decor, AdvertGuiMini.class) == null; i++) {
            driver.doStep("wait:100");
        }
        assertNotNull(CardAdvertsTest.find(decor, AdvertGuiMini.class));

        // The user taps the video: the advert's controls show how long it still runs.
        View surface = driver.find("id/gui_surface");
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        String shown = timeLeft(driver);
        for (int i = 0; i < 30 && !timeLeft(driver).matches("Ad 00:0[1-6]"); i++) {
            driver.doStep("wait:100");
            shown += ", " + timeLeft(driver);
        }
        assertTrue(shown, timeLeft(driver).matches("Ad 00:0[1-6]"));
        assertTrue(driver.find("id/advert_BottomHud_GetRidOfAds").isShown());

        // Full screen: the phone turns to landscape, as the screen asks.
        driver.doStep("click:id/advert_BottomHud_Fullscreen");
        Activity card = driver.current();
        RuntimeEnvironment.setQualifiers("+land");
        card.onConfigurationChanged(new Configuration(card.getResources().getConfiguration()));
        driver.doStep("wait:1200");
        assertNotNull(CardAdvertsTest.find(decor, AdvertGui.class));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, driver.current().getRequestedOrientation());
        assertTrue(timeLeft(driver), timeLeft(driver).matches("Ad ends in [1-6] sekund.*"));

        // A tap on the advert counts the click and asks before leaving the app.
        driver.doStep("click:id/gui_sandbox");
        for (int i = 0; i < 20 && !CardAdvertsTest.requests().contains("/ads/clicked/pre-laughs"); i++) {
            driver.doStep("wait:100");
        }
        assertTrue(CardAdvertsTest.requests().toString(), CardAdvertsTest.requests().contains("/ads/clicked/pre-laughs"));
        assertNotNull(driver.find("text/Open the advertiser's page?"));
        assertEquals(null, driver.find("text/Yes"));
        // OK is tapped and the browser intent read before RunApp would take it.
        driver.find("id/dialog_pos_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/ads/page/pre-laughs"));

        // The full-screen button of the large advert screen returns to the card.
        driver.doStep("click:id/advert_BottomHud_Fullscreen");
        RuntimeEnvironment.setQualifiers("+port");
        card.onConfigurationChanged(new Configuration(card.getResources().getConfiguration()));
        driver.doStep("wait:300");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.current().getRequestedOrientation());
        assertEquals(View.VISIBLE, driver.find("id/activity_vod_overview_mobile_bottom_layout").getVisibility());
    }
}
