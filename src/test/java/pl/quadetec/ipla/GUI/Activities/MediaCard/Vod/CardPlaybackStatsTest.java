/*
 * Plays a film from its card, pauses it, and checks the statistics hits the app sends to each
 * collector, all of which reach the backend stub, together with the log output of the SDK. The
 * helpers read the stub's recorded stats calls and filter them by path prefix. The test polls
 * these calls until the begin hit has arrived, and again after the pause until all three
 * pause-side hits have arrived, so the assertions do not run ahead of the asynchronous sending.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A film played from its card and paused by the user reports to the collectors its play
 * data names: RedEvents (begin, pause), Gemius Prism (start, pause), Gemius Stream (the hit sent at pause)
 * and the Gemius SDK (program and its events).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardPlaybackStatsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Collects every recorded stats call whose path starts with the prefix. Each is taken as its
     * URL-decoded query or, when it has no query, as its raw body. Because this is a prefix match,
     * a longer path that begins with the prefix is collected too.
     */
    static List<String> hits(String path) throws Exception {
        List<String> found = new ArrayList<>();
        for (BackendStub.Call call : BackendStub.calls("stats")) {
            if (call.path.startsWith(path)) {
                found.add(call.string("query") != null ? URLDecoder.decode(call.string("query"), "UTF-8") : call.string("body"));
            }
        }
        return found;
    }

    /**
     * This is a plain substring test, so the JSON fragments passed in must match the sent text
     * exactly, quotes included.
     */
    static boolean hasHit(String path, String text) throws Exception {
        for (String hit : hits(path)) {
            if (hit.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void playAndPauseFromTheCardReachTheCollectors() throws Exception {
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        VodCardTest.awaitPlaybackItem(driver);
        VodCardTest.tapPlay(driver);
        VodCardTest.awaitPlaying(driver);
        // Waits up to about 10 s for the begin event. The pause click follows whether or not the
        // event came, and the asserts below print the hits they collected if it is missing.
        for (int i = 0; i < 50 && !hasHit("/stats/re", "\"et\":\"b\""); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("click:id/gui_vod_play_pause");
        // This wait ends only when all three pause-side hits are recorded, or after about 10 s.
        for (int i = 0; i < 50 && !(hasHit("/stats/re", "\"et\":\"p\"") && hasHit("/stats/prism", "Pauza") && hasHit("/stats/gs", "mid=m003")); i++) {
            driver.doStep("wait:200");
        }

        assertTrue(hits("/stats/re").toString(), hasHit("/stats/re", "\"et\":\"b\""));
        assertTrue(hits("/stats/re").toString(), hasHit("/stats/re", "\"et\":\"p\""));
        assertTrue(hasHit("/stats/re", "\"cid\":\"m003\""));
        assertTrue(hits("/stats/prism").toString(), hasHit("/stats/prism", "cat=Odtwarzanie/Start"));
        assertTrue(hits("/stats/prism").toString(), hasHit("/stats/prism", "cat=Odtwarzanie/Pauza"));
        assertTrue(hasHit("/stats/prism", "media=m003"));
        assertTrue(hits("/stats/gs").toString(), hasHit("/stats/gs", "mid=m003"));
        String sdk = "";
        // The SDK's calls are read from the Robolectric log under its tag, one message per line.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GemiusStream")) sdk += log.msg + "\n";
        assertTrue(sdk, sdk.contains("newProgram") && sdk.contains("name=City Lights Again"));
        assertTrue(sdk, sdk.contains("programEvent") && sdk.contains("program=m003_1"));
        // The player must still be stopped at the end, which shows that the pause click took
        // effect.
        assertEquals(false, VodCardTest.player(driver).isPlaying());
    }
}
