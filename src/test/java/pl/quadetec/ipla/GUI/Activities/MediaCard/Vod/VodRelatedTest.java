/*
 * Opens an episode's card, waits for a related title to show, and checks that the stub got a
 * getMediaRelatedContent request for media m005. It then taps that title and waits until the title
 * bar of a card of the same class shows the tapped title's name.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/** A VOD card shows the related ("see also") titles, and a tap on one opens its card. */
@RunWith(RobolectricTestRunner.class)
public class VodRelatedTest {

    /**
     * The stub starts once for the class, and its address is set before any card is opened.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void seeAlsoListsRelatedTitlesThatOpenTheirCards() throws Exception {
        RunApp driver = openCard("Night Shift S1E1", VodOverviewMobileActivity.class);
        awaitText(driver, "Night Shift S1E2");
        // Passes if any recorded related-content call carries mediaId m005. Other calls made
        // during the run do not matter.
        assertTrue(BackendStub.calls("getMediaRelatedContent").stream().anyMatch(c -> "m005".equals(c.string("mediaId"))));

        driver.doStep("click:text/Night Shift S1E2");
        // The same activity class stays on screen, so waiting for an activity change would prove
        // nothing. Instead the loop polls the title text, up to 50 steps of 200 ms, about 10
        // seconds.
        for (int i = 0; i < 50 && !"Night Shift S1E2".contentEquals(((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
        assertEquals("Night Shift S1E2", ((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText().toString());
    }
}
