/*
 * Checks the player on a VOD card: its controls, seeking by dragging the seek bar, pausing, the
 * clock format and moving on to the next title at the end. playOnCard and touch are package-level
 * helpers that CardFullScreenTest also uses. Most checks wait through driver steps, because
 * playback position and control visibility change asynchronously.
 */
package pl.quadetec.ipla.GUI.PlayerUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.prinodex.iplagui.R;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodCardTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/** The player on a VOD card, started with the card's play: its controls. */
@RunWith(RobolectricTestRunner.class)
public class CardPlayerTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Opens the card for the tile and waits up to 50 passes of 200 ms until the player exists and
     * has a playback item. It then taps play and waits for playback before returning the driver.
     */
    static RunApp playOnCard(String tile) throws Exception {
        RunApp driver = openCard(tile, VodOverviewMobileActivity.class);
        for (int i = 0; i < 50 && !(VodCardTest.player(driver) != null && VodCardTest.player(driver).hasPlaybackItem()); i++) {
            driver.doStep("wait:200");
        }
        VodCardTest.tapPlay(driver);
        VodCardTest.awaitPlaying(driver);
        return driver;
    }

    /**
     * Sends one MotionEvent for each action, in order, at horizontal position x and the view's
     * vertical middle, all with the same down and event time and no meta state. DOWN, MOVE, UP at
     * one x therefore acts as a tap or jump at that point.
     */
    static void touch(View view, float x, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    /** On a film without subtitles: tap the video → controls; pause stops; a drag on the bar jumps. */
    @Test
    public void controlsOfAFilmWithoutSubtitles() throws Exception {
        RunApp driver = playOnCard("Little Bears");
        FlexiPlayerPresenter player = VodCardTest.player(driver);
        assertTrue(player.isPlaying());
        // While playing, the controls start hidden; only the tap on the surface below reveals
        // them.
        assertFalse(driver.find("id/gui_vod_play_pause").isShown());

        touch(driver.find("id/gui_surface"), 10, MotionEvent.ACTION_DOWN);
        driver.doStep("wait:300");
        assertTrue(driver.find("id/gui_vod_play_pause").isShown());
        assertEquals("21:40", ((TextView) driver.find("id/gui_vod_video_length")).getText().toString());

        SeekBar bar = (SeekBar) driver.find("id/video_BottomHud_SeekBar");
        // the first seconds of the film: the bar's progress is low
        assertTrue("progress " + bar.getProgress(), bar.getProgress() < 5);
        // Down, move and up at half the bar's width jump to the middle. The film is 21:40, or 1300
        // s, so half is 650 s, or 10:50; the check below accepts any 10:5x.
        touch(bar, bar.getWidth() / 2f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        driver.doStep("wait:1000");
        // half of the film's 21:40
        assertTrue(((TextView) driver.find("id/gui_vod_playing_position")).getText().toString().startsWith("10:5"));
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 45 && bar.getProgress() <= 55);

        driver.doStep("click:id/gui_vod_play_pause");
        driver.doStep("wait:500");
        assertFalse(player.isPlaying());
        // the button now shows play
        assertEquals(R.drawable.player_play_btn, shadowOf(((ImageButton) driver.find("id/gui_vod_play_pause")).getDrawable()).getCreatedFromResId());
    }

    /** The player's clock in Poland's zone shows the plain time: 3,723,000 ms is 01:02:03. */
    @Test
    public void clockShowsThePlainTimeInTheDeviceZone() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone is changed only for this check and restored in finally, so other tests
        // keep their zone even when the assertion fails.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Warsaw"));
        try {
            assertEquals("01:02:03", pl.prinodex.flexigui.utils.HumanReadable.formatClock(3723000));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A drag to the end finishes the film → Replay and the next title; its play opens that title. */
    @Test
    public void afterTheEndTheNextTitlePlays() throws Exception {
        RunApp driver = playOnCard("Little Bears");
        touch(driver.find("id/gui_surface"), 10, MotionEvent.ACTION_DOWN);
        driver.doStep("wait:300");
        SeekBar bar = (SeekBar) driver.find("id/video_BottomHud_SeekBar");
        // Dragging to the last pixel of the bar seeks to the end of the film, which brings up the
        // replay screen.
        touch(bar, bar.getWidth() - 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        for (int i = 0; i < 50 && driver.find("id/replay_background_layout_play_image") == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Replay"));
        assertNotNull(driver.find("text/Ocean Friends"));

        driver.doStep("click:id/replay_background_layout_play_image");
        // contentEquals compares the title's CharSequence directly while the next title's card
        // loads.
        for (int i = 0; i < 50 && !"Ocean Friends".contentEquals(((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Ocean Friends", ((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText().toString());
    }
}
