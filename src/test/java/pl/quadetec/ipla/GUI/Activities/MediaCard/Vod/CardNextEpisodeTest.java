/*
 * Plays an episode from its card, seeks into its credits, and checks that tapping the offered next
 * episode makes the app ask the backend stub for that episode's play data. The stub is started
 * once per class and records every call it gets. The test drives the screen with synthetic touches
 * and driver steps, then polls the recorded calls for the request.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** The user skips an episode to its credits: a countdown tile offers the next episode; a tap plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardNextEpisodeTest {

    @BeforeClass
    public static void startBackend() {
        // The value the stub's start returns goes into this system property before any test opens
        // a card, so the app uses the stub from its first request.
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Sends one synthetic touch per action at horizontal position x and at the view's vertical
     * middle; every event carries the same down and event time, and the last argument 0 is the
     * meta state.
     */
    static void touch(View view, float x, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    /**
     * Scans the stub's recorded prePlayData calls for a mediaId parameter equal to the argument;
     * equals is called on the argument, so a call without that parameter simply does not match.
     */
    static boolean playDataAsked(String mediaId) {
        for (BackendStub.Call call : BackendStub.calls("prePlayData")) {
            if (mediaId.equals(call.params.get("mediaId"))) return true;
        }
        return false;
    }

    @Test
    public void creditsOfferTheNextEpisodeAndATapPlaysIt() throws Exception {
        RunApp driver = openCard("Night Shift S1E1", VodOverviewMobileActivity.class);
        VodCardTest.awaitPlaybackItem(driver);
        VodCardTest.tapPlay(driver);
        VodCardTest.awaitPlaying(driver);

        // To the credits: the controls, then a drag near the end of the bar (credits from 44:00 of 45:00).
        touch(driver.find("id/gui_surface"), 10, MotionEvent.ACTION_DOWN);
        // The pause gives the controls time to show before the seek bar is looked up.
        driver.doStep("wait:300");
        SeekBar bar = (SeekBar) driver.find("id/video_BottomHud_SeekBar");
        // At 98.5 % of the bar the drag lands about 44:20 into the 45:00 episode, past the 44:00
        // credits start; down, move and up together make a full drag.
        touch(bar, bar.getWidth() * 0.985f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        awaitText(driver, "Night Shift S1E2");

        driver.doStep("click:text/Night Shift S1E2");
        // Polls at most 50 times at 200 ms, about 10 s, and stops early once the request for m006
        // is seen; the assert after the loop fails if the request never came.
        for (int i = 0; i < 50 && !playDataAsked("m006"); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(playDataAsked("m006"));
    }
}
