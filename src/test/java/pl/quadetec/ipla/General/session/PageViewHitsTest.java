/*
 * Opens the home screen, waits for its first page-view hits, then opens a film's card and checks
 * that exactly one more hit arrives. Hits are counted from the measurement calls the backend stub
 * recorded, so the count grows as the app sends them.
 */
package pl.quadetec.ipla.General.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Page-view hits: the measurement host and id come with the configuration; browsing the home
 * screen and then a film's card sends page-view hits there.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewHitsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void homeThenCardSendPageViewHits() throws Exception {
        RunApp driver = CardDriver.home();
        CardDriver.awaitText(driver, "The Long Road");
        // A fixed two-second wait lets the home screen's hits arrive before the baseline count is
        // taken.
        driver.doStep("wait:2000");
        int homeViews = pageViews();
        assertTrue(homeViews >= 1);

        driver.doStep("click:text/The Long Road");
        CardDriver.awaitActivity(driver, VodOverviewMobileActivity.class);
        // Polls up to 25 times at 200 ms, about five seconds, and stops as soon as the count
        // moves. The next assertion then needs it to have grown by exactly one.
        for (int i = 0; i < 25 && pageViews() == homeViews; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(homeViews + 1, pageViews());
    }

    /** Page-view hits the measurement host received for the configured id. */
    private static int pageViews() {
        // Counts only hits carrying the configured id, an et of view and the browsing category;
        // other measurement hits the app sends are ignored.
        int views = 0;
        for (BackendStub.Call hit : BackendStub.calls("gemiusHit")) {
            if ("stand-in-prism".equals(hit.string("id")) && "view".equals(hit.string("et"))
                    && "Interfejs/Przegl\u0105danie".equals(hit.string("cat"))) {
                views++;
            }
        }
        return views;
    }
}
