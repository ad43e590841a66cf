package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.minidev.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveEventCardTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewTabletActivity;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.iplagui.views.guis.VodGui;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/**
 * The VOD card opened from a home tile: the media of the backend, play in the card, the trailer
 * full screen, watch later, and a licence-protected media that the licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class VodCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The card of a home tile, then Play (tapped again when the first tap only loaded the play data). */
    public static RunApp playOnCard(String tile) throws Exception {
        RunApp driver = openCard(tile, VodOverviewMobileActivity.class);
        awaitPlaybackItem(driver);
        tapPlay(driver);
        // The first tap may only load the play data; the user taps again.
        awaitPlaybackItem(driver);
        if (!player(driver).hasPlayer()) {
            tapPlay(driver);
        }
        return driver;
    }

    /** Play on the card; on mobile data its autoplay prompt is open over Play, and its Yes plays (once allowed, the card plays by itself). */
    public static void tapPlay(RunApp driver) throws Exception {
        for (int i = 0; i < 10 && driver.find("id/dialog_pos_button") == null; i++) {
            driver.doStep("wait:200");
        }
        if (driver.find("id/dialog_pos_button") != null) {
            driver.doStep("click:id/dialog_pos_button");
        } else if (!player(driver).hasPlayer()) {
            driver.doStep("click:id/activity_vod_overview_play_image");
        }
    }

    public static FlexiPlayerPresenter player(RunApp driver) {
        return ((VodOverviewPresenter) ((VodOverviewBaseActivity) driver.current()).presenter).flexiPlayerPresenter;
    }

    static boolean streamRequested(String path) {
        for (BackendStub.Call call : BackendStub.calls("stream")) {
            if (call.path.endsWith(path)) return true;
        }
        return false;
    }

    /** Under load the card's mobile-data prompt may come only after Play was tapped; its Yes plays. */
    public static void awaitPlaying(RunApp driver) throws Exception {
        for (int i = 0; i < 100 && !(player(driver) != null && player(driver).isPlaying()); i++) {
            if (driver.find("id/dialog_pos_button") != null) {
                driver.doStep("click:id/dialog_pos_button");
            }
            driver.doStep("wait:200");
        }
    }

    @Test
    public void cardShowsTheMediaAndPlaysIt() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        awaitText(driver, "About City Lights Again");
        assertEquals("City Lights Again", ((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText().toString());

        for (int i = 0; i < 50 && !(player(driver) != null && player(driver).hasPlaybackItem()); i++) {
            driver.doStep("wait:200");
        }
        tapPlay(driver);
        awaitPlaying(driver);

        assertTrue(player(driver).isPlaying());
        assertTrue(streamRequested("/streams/m003.mp4"));
        assertNotNull(driver.find("id/gui_surface"));
    }

    static void awaitPlaybackItem(RunApp driver) throws Exception {
        for (int i = 0; i < 50 && !(player(driver) != null && player(driver).hasPlaybackItem()); i++) {
            driver.doStep("wait:200");
        }
    }

    static boolean playDataAsked(String mediaId) {
        for (BackendStub.Call call : BackendStub.calls("prePlayData")) {
            if (mediaId.equals(call.params.get("mediaId"))) return true;
        }
        return false;
    }

    /** The card's Trailer opens the full-screen player: landscape, playing, once the given control is there. */
    static PlayerActivity openTrailer(RunApp driver, String control) throws Exception {
        awaitText(driver, "Trailer");
        driver.doStep("click:text/Trailer");
        awaitActivity(driver, PlayerActivity.class);
        PlayerActivity trailer = (PlayerActivity) driver.current();
        for (int i = 0; i < 50 && !(trailer.player.presenter.isPlaying() && driver.find(control) != null); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, trailer.getResources().getConfiguration().orientation);
        assertTrue(trailer.player.presenter.isPlaying());
        return trailer;
    }

    /** The trailer plays full screen; its full-screen control brings the user back to the card in portrait. */
    @Test
    public void trailerOpensTheFullScreenPlayer() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        PlayerActivity trailer = openTrailer(driver, "id/video_BottomHud_Fullscreen");

        // Only the full-screen player asks for the trailer's play data.
        assertTrue(playDataAsked("t003"));
        assertNotNull(CardAdvertsTest.find(trailer.getWindow().getDecorView(), VodGui.class));
        // Once playing, the loading indicator is gone.
        assertFalse(driver.find("id/gui_swirly").isShown());

        // A tap on the video shows the controls; leaving full screen closes the player.
        long now = SystemClock.uptimeMillis();
        driver.find("id/gui_surface").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(driver.find("id/video_BottomHud_Fullscreen").isShown());
        driver.doStep("click:id/video_BottomHud_Fullscreen");

        assertTrue(trailer.isFinishing());
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, driver.current().getResources().getConfiguration().orientation);
    }

    /** A touch on the full-screen player's root, in the player's lower band, reaches the player GUI. */
    @Test
    public void trailerRootTouchReachesThePlayer() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        PlayerActivity trailer = openTrailer(driver, "id/video_BottomHud_Fullscreen");
        View root = trailer.findViewById(R.id.activity_player_rootView);
        Rect player = new Rect();
        trailer.mPlayerFrameLayout.getGlobalVisibleRect(player);

        View.OnTouchListener listener = shadowOf(root).getOnTouchListener();
        assertNotNull(listener);
        long now = SystemClock.uptimeMillis();
        assertTrue(listener.onTouch(root, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, player.bottom - 10, 0)));
    }

    /** A trailer with a pre-roll: the advert's close control, and its full-screen control (skip), each return to the card. */
    @Test
    @SuppressWarnings("unchecked")
    public void trailerAdvertControlsReturnToTheCard() throws Exception {
        JSONObject trailer = (JSONObject) BackendStub.data().array("trailers").get(0);
        JSONObject adverts = new JSONObject();
        adverts.put("video", "pre-laughs");
        trailer.put("_adverts", adverts);
        try {
            RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
            for (String control : new String[]{"id/advert_TopHud_Close", "id/advert_BottomHud_Fullscreen"}) {
                PlayerActivity player = openTrailer(driver, control);
                driver.doStep("click:" + control);

                assertTrue(player.isFinishing());
                assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
                assertEquals(Configuration.ORIENTATION_PORTRAIT, driver.current().getResources().getConfiguration().orientation);
            }
        } finally {
            trailer.remove("_adverts");
        }
    }

    @Test
    public void watchLaterMarksTheMedia() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        awaitText(driver, "About City Lights Again");
        driver.doStep("click:id/activity_vod_overview_watch_later_button");
        driver.doStep("wait:500");

        assertEquals("Added to watch later", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.find("id/activity_vod_overview_watch_later_button").isSelected());
    }

    @Test
    public void licenceProtectedMediaShowsThePlayerErrorWithoutPlaying() throws Exception {
        RunApp driver = openCard("Mountain Story", VodOverviewMobileActivity.class);
        awaitPlaybackItem(driver);
        tapPlay(driver);
        String refused = "Playback error (code " + PlayerError.Error.DASH_RENDERER_ERROR.ordinal() + ")";
        awaitText(driver, refused);

        assertFalse(BackendStub.calls("licence").isEmpty());
        assertEquals(refused, ((TextView) driver.find("id/dialog_message")).getText().toString());
        assertFalse(player(driver).isPlaying());
    }

    /** A free film (access granted) plays on its card with nothing to buy; a packet's film offers Buy. */
    @Test
    public void onlyAFilmWithoutAccessOffersBuy() throws Exception {
        RunApp driver = openCard("Summer Laughs", VodOverviewMobileActivity.class);
        for (int i = 0; i < 50 && !playDataAsked("m001"); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:500");
        assertTrue(playDataAsked("m001"));
        assertNull(driver.find("text/Buy access"));

        driver = openCard("The Long Road", VodOverviewMobileActivity.class);
        awaitText(driver, "Buy access");
        assertFalse(playDataAsked("m002"));
    }

    /** On a tablet the VOD card and the live-event card open with their titles. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-xhdpi")
    public void tabletOpensTheVodAndLiveCards() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewTabletActivity.class);
        awaitText(driver, "About City Lights Again");
        assertEquals("City Lights Again", ((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText().toString());

        driver = LiveEventCardTest.openLiveCard(LiveOverviewTabletActivity.class);
        awaitText(driver, "Concert Live");
    }
}
