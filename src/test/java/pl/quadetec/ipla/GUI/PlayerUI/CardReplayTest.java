package pl.quadetec.ipla.GUI.PlayerUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodCardTest;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;

/** P5-23: when a film on its card plays to its end, the end screen offers replay and "see also" tiles; a tile opens that title. */
@RunWith(RobolectricTestRunner.class)
public class CardReplayTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void theEndScreenOffersReplayAndSeeAlso() throws Exception {
        RunApp driver = CardPlayerTest.playOnCard("Little Bears");
        FlexiPlayerPresenter player = VodCardTest.player(driver);
        assertTrue(player.isPlaying());
        assertTrue(driver.find("id/replay_image") == null || !driver.find("id/replay_image").isShown());

        // the user drags the bar to the film's end
        CardPlayerTest.touch(driver.find("id/gui_surface"), 10, MotionEvent.ACTION_DOWN);
        driver.doStep("wait:300");
        SeekBar bar = (SeekBar) driver.find("id/video_BottomHud_SeekBar");
        CardPlayerTest.touch(bar, bar.getWidth() - 1, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        for (int i = 0; i < 50 && (driver.find("id/replay_image") == null || !driver.find("id/replay_image").isShown()); i++) {
            driver.doStep("wait:200");
        }
        assertNotNull("no replay view", driver.find("id/replay_image"));
        assertTrue(driver.find("id/replay_image").isShown());
        assertNotNull(driver.find("text/Replay"));
        assertFalse(player.isPlaying());

        // a "see also" tile of the end screen opens that title on the card
        TextView tile = (TextView) driver.find("id/recommendation_material_title");
        assertNotNull("no see-also tile", tile);
        String title = tile.getText().toString();
        assertFalse(title.isEmpty());
        assertFalse("Little Bears".equals(title));
        View item = tile;
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitText(driver, "About " + title);
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
    }
}
