package pl.prinodex.iplacast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastStatusEvent;
import pl.prinodex.iplacast.SamsungCast.GUI.SamsungCastControlsActivity;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.stubs.SmartTvStub;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A Smart TV on the network is found, the cast button shows on the home screen, the
 * user picks the TV, opens a film's card and casts it: the TV plays it, and the full controls
 * pause it there; the home screen's cast bar leads back to them; when the TV is switched off
 * the controls say so.
 */
@RunWith(RobolectricTestRunner.class)
public class SamsungTvCastTest {

    private static SmartTvStub tv;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        tv = new SmartTvStub("tv-living", "Living room TV");
        System.setProperty("multiscreen.hosts", tv.host());
    }

    @AfterClass
    public static void stopTv() {
        System.clearProperty("multiscreen.hosts");
    }

    static void await(RunApp driver, java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 75 && !condition.getAsBoolean(); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void foundTvPlaysTheFilmOfTheCardAndPausesFromTheControls() throws Exception {
        RunApp driver = CardDriver.home();
        await(driver, () -> driver.find("id/menu_bar_cast_button") != null && driver.find("id/menu_bar_cast_button").getVisibility() == View.VISIBLE);

        driver.find("id/menu_bar_cast_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.mr_chooser_list);
        shadowOf(list).populateItems();
        assertEquals("Living room TV", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        shadowOf(list).performItemClick(0);
        await(driver, () -> IplaCastManager.getInstance().isConnected());

        // The user opens a film's card from the home lists; it offers to play on the TV.
        CardDriver.awaitText(driver, "Films");
        RecyclerView lists = findList(driver.current().getWindow().getDecorView());
        for (int i = 0; i < 20 && driver.find("text/City Lights Again") == null; i++) {
            lists.scrollBy(0, 400);
            driver.doStep("wait:200");
        }
        driver.doStep("click:text/City Lights Again");
        CardDriver.awaitActivity(driver, VodOverviewMobileActivity.class);
        await(driver, () -> driver.find("id/cast_placeholder_start_button") != null);
        driver.doStep("click:id/cast_placeholder_start_button");
        CardDriver.awaitActivity(driver, SamsungCastControlsActivity.class);
        await(driver, () -> "PLAYING".equals(tv.state()));
        assertTrue(tv.media().toString(), tv.media().optString("url").startsWith("!/vod/"));
        assertEquals("vod", tv.media().optString("type"));
        CardDriver.awaitText(driver, "City Lights Again");

        // Pause on the full controls pauses the TV.
        await(driver, () -> SamsungCastEventBus.get().getStickyEvent(SamsungCastStatusEvent.class) != null
                && SamsungCastEventBus.get().getStickyEvent(SamsungCastStatusEvent.class).playing);
        driver.doStep("click:id/sc_play_pause_button");
        await(driver, () -> "PAUSED".equals(tv.state()));

        // The cast bar on the home screen shows the film; its full-screen button opens the controls again.
        driver.doStep("back");
        CardDriver.awaitActivity(driver, VodOverviewMobileActivity.class);
        driver.doStep("back");
        CardDriver.awaitActivity(driver, pl.quadetec.ipla.GUI.MainActivity.class);
        await(driver, () -> driver.find("id/sc_mini_title_textView") != null && driver.find("id/sc_mini_title_textView").isShown());
        assertEquals("City Lights Again", ((TextView) driver.find("id/sc_mini_title_textView")).getText().toString());
        driver.doStep("click:id/sc_mini_fullscreen_button");
        CardDriver.awaitActivity(driver, SamsungCastControlsActivity.class);

        // The TV is switched off; the controls tell the user the TV is gone.
        tv.close();
        CardDriver.awaitText(driver, "Disconnected from the TV");
        assertTrue(!IplaCastManager.getInstance().isConnected());
    }

    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView hit = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
