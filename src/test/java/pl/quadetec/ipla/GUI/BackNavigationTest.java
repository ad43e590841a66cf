package pl.quadetec.ipla.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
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

    private static View awaitShown(RunApp driver, String spec) throws Exception {
        for (int i = 0; i < 60 && !(driver.find(spec) != null && driver.find(spec).isShown()); i++) {
            driver.doStep("wait:200");
        }
        View v = driver.find(spec);
        return v != null && v.isShown() ? v : null;
    }

    private static void awaitActivity(RunApp driver, Class<?> wanted) throws Exception {
        for (int i = 0; i < 150 && driver.current().getClass() != wanted; i++) {
            if (driver.current().getClass() == RulesActivity.class) {
                driver.doStep("click:id/rules_accept_checkbox");
                driver.doStep("click:id/rules_accept_button");
            } else if (driver.current().getClass() == PrivacyRulesActivity.class) {
                driver.doStep("click:id/select_all_button");
                driver.doStep("click:id/cookie_accept_button");
            }
            driver.doStep("wait:200");
        }
        assertEquals(wanted, driver.current().getClass());
    }

    @Test
    public void backFromCardReturnsHomeThenDoubleBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Back at once from a free film's card (its access check grants, so it starts the player).
        RunApp driver = CardDriver.openCard("Summer Laughs", VodOverviewMobileActivity.class);
        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        assertNotNull(awaitShown(driver, "text/The Long Road"));
        if (awaitShown(driver, "id/dialog_neg_button") != null) {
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
