/*
 * Checks that the welcome-screen manager, built on a Robolectric activity, returns the advert of
 * the start-page placement from the ad backend. The backend fixture is started before each test
 * and stopped after it. The test then checks the advert's duration, its page and emission URLs,
 * and that exactly one advert request was made with the placement's query.
 */
package pl.quadetec.ipla.GetMedia.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.Common.WelcomeScreenAdvert.AdvertData;
import pl.quadetec.ipla.Common.WelcomeScreenAdvert.WelcomeScreenManager;
import pl.quadetec.ipla.backend.BackendStub;

/** The welcome advert of the configured start-page placement is fetched from the ad server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdvertTest {

    @Before
    public void setUp() {
        BackendFixture.startBackend();
    }

    @After
    public void tearDown() {
        BackendFixture.stopBackend();
    }

    @Test
    public void startPagePlacementGivesTheAdvertPageAndDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomeScreenManager manager = new WelcomeScreenManager(activity);
        // The advert comes back from this one call, and the assertions below rely on that call
        // being the only advert request.
        AdvertData advert = manager.getAdverts();

        assertEquals(5, advert.getDuration());
        assertTrue(advert.getSource(), advert.getSource().endsWith("/ads/page/welcome-main"));
        assertTrue(advert.getOnEmitted(), advert.getOnEmitted().endsWith("/ads/emitted/welcome-main"));
        assertEquals(1, BackendStub.calls("advert").size());
        // Only the start of the query parameter of the single recorded advert call is compared, so
        // anything appended after the placement prefix is allowed.
        assertTrue(String.valueOf(BackendStub.calls("advert").get(0).params.get("query")).startsWith("id=welcome-main/aocodetype=1"));
    }
}
