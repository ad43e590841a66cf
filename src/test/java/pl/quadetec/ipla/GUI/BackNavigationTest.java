package pl.quadetec.ipla.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Back from a film's card returns to the home lists. Back on the home screen: a first Back only
 * shows the exit hint, a second one within three seconds closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void backFromCardReturnsHomeThenDoubleBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Back at once from a free film's card (its access check grants, so it starts the player).
        RunApp driver = CardDriver.openCard("Summer Laughs", VodOverviewMobileActivity.class);
        driver.doStep("back");
        CardDriver.awaitActivity(driver, MainActivity.class);
        CardDriver.awaitText(driver, "The Long Road");
        driver.doStep("wait:3000");
        if (driver.find("id/dialog_neg_button") != null) {
            driver.doStep("click:id/dialog_neg_button");
        }

        MainActivity home = (MainActivity) driver.current();

        ShadowToast.reset();
        driver.doStep("back");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(app.getString(R.string.back_button_exit_hint),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(home.isFinishing());
        driver.doStep("back");
        assertTrue(home.isFinishing());
    }
}
