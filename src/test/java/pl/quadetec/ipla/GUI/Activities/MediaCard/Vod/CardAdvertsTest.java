/*
 * Plays a film with a pre-roll and an overlay banner from its card. From the order of the advert
 * and stream requests the backend stub recorded, it checks that the advert is fetched and counted
 * before the film's stream. It also checks that the banner's image is fetched and counted and its
 * view is shown while the film plays. Last, the Gemius log lines must carry the advert's PLAY and
 * COMPLETE events. requests() and find() are package-visible helpers, also used by the advert
 * screen test.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.overlayadvert.OverlayView;
import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A film with a pre-roll and an overlay banner, played from its card: the advert
 * plays first and is counted, then the film, and the banner is shown and counted over the film.
 * The pre-roll's start and end reach the Gemius SDK as an advert of the film's programme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardAdvertsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Paths of advert and stream calls in the order the stub recorded them, so indexOf comparisons
     * tell which request came first.
     */
    static List<String> requests() {
        List<String> paths = new ArrayList<>();
        for (BackendStub.Call call : BackendStub.calls()) {
            if ("advert".equals(call.method) || "stream".equals(call.method)) paths.add(call.path);
        }
        return paths;
    }

    /**
     * Depth-first search from view, the root included; returns the first view of the type in child
     * order, or null.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void preRollPlaysBeforeTheFilmAndTheBannerShowsOverIt() throws Exception {
        RunApp driver = VodCardTest.playOnCard("Laughing Matters");
        // Waits up to 120 × 200 ms = 24 s for the banner's emission, the last event expected, then
        // 500 ms more for trailing requests.
        for (int i = 0; i < 120 && !requests().contains("/ads/emitted/banner-laughs"); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:500");

        List<String> got = requests();
        // Each assert prints the request list when it fails. The order check below uses
        // lastIndexOf for the film's stream, so earlier requests for it may come before the advert
        // as long as the last one follows the advert's emission.
        assertTrue(got.toString(), got.contains("/ads/media/pre-laughs.mp4"));
        // The advert is shown and counted before the film itself plays.
        assertTrue(got.toString(), got.indexOf("/ads/emitted/pre-laughs") >= 0
                && got.indexOf("/ads/emitted/pre-laughs") < got.lastIndexOf("/streams/m009.mp4"));
        assertTrue(got.toString(), got.contains("/ads/image/banner-laughs.png") && got.contains("/ads/emitted/banner-laughs"));
        View banner = find(driver.current().getWindow().getDecorView(), OverlayView.class);
        assertNotNull(banner);
        assertTrue(banner.isShown());
        assertTrue(VodCardTest.player(driver).isPlaying());
        // The Gemius SDK's calls are read back from Robolectric's captured log under the
        // GemiusStream tag, one line per message.
        String sdk = "";
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GemiusStream")) sdk += log.msg + "\n";
        assertTrue(sdk, sdk.contains("newAd "));
        // (?s) lets .* cross lines, while [^\n]* keeps program, type and data on one adEvent line;
        // program=m009_1 ties the advert to the film's programme.
        assertTrue(sdk, sdk.matches("(?s).*adEvent [^\n]*program=m009_1 [^\n]*type=PLAY data=\\{adPosition=1, breakSize=1}.*"));
        assertTrue(sdk, sdk.matches("(?s).*adEvent [^\n]*program=m009_1 [^\n]*type=COMPLETE data=\\{adPosition=1, breakSize=1}.*"));
    }
}
