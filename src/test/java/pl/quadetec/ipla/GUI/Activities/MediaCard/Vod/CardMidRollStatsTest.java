package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A film with a mid-roll 3 s in, played from its card: the film stops for the
 * advert and goes on after it; the advert block's start and end reach the Gemius SDK (a break of
 * the programme, the advert played and completed, the programme played again) and the statistics
 * server (mid-roll begin and end).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardMidRollStatsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    static String sdk() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GemiusStream")) {
            text.append(log.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void midRollBlockReachesTheCollectors() throws Exception {
        RunApp driver = VodCardTest.playOnCard("Quiet Harbour");
        String block = "(?s).*programEvent [^\n]*program=m004_1 [^\n]*type=BREAK"
                + ".*adEvent [^\n]*program=m004_1 [^\n]*type=PLAY data=\\{adPosition=1, breakSize=1}"
                + ".*programEvent [^\n]*program=m004_1 [^\n]*type=PLAY.*";
        String completed = "(?s).*adEvent [^\n]*program=m004_1 [^\n]*type=COMPLETE.*";
        for (int i = 0; i < 100 && !(sdk().matches(block) && sdk().matches(completed)
                && CardPlaybackStatsTest.hasHit("/stats/re", "\"et\":\"em\"")); i++) {
            driver.doStep("wait:200");
        }

        assertTrue(sdk(), sdk().matches(block));
        assertTrue(sdk(), sdk().matches(completed));
        assertTrue(CardPlaybackStatsTest.hits("/stats/re").toString(), CardPlaybackStatsTest.hasHit("/stats/re", "\"et\":\"bm\""));
        assertTrue(CardPlaybackStatsTest.hits("/stats/re").toString(), CardPlaybackStatsTest.hasHit("/stats/re", "\"et\":\"em\""));
        // After the advert the film goes on.
        assertTrue(VodCardTest.player(driver).isPlaying());
    }
}
