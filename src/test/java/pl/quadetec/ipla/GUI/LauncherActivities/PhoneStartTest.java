package pl.quadetec.ipla.GUI.LauncherActivities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A first start on a phone: the launcher loads the configuration, asks for the start regulations
 * and the privacy consents, then lands on the home screen with the home lists of the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void firstStartAcceptsRulesAndShowsHomeLists() throws Exception {
        RunApp driver = CardDriver.launch();

        CardDriver.awaitActivity(driver, RulesActivity.class);
        driver.doStep("click:id/rules_accept_checkbox");
        driver.doStep("click:id/rules_accept_button");

        CardDriver.awaitActivity(driver, PrivacyRulesActivity.class);
        driver.doStep("click:id/select_all_button");
        driver.doStep("click:id/cookie_accept_button");

        CardDriver.awaitActivity(driver, MainActivity.class);
        assertFalse(BackendStub.calls("acceptRules").isEmpty());
        for (int i = 0; i < 50 && driver.find("text/Films") == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/Films"));
        assertNotNull(driver.find("text/Summer Laughs"));
        // The first row's poster header lays its title and description out apart.
        Rect title = new Rect(), about = new Rect();
        driver.find("id/section_media_description_title_poster").getHitRect(title);
        driver.find("id/section_media_description").getHitRect(about);
        assertFalse(Rect.intersects(title, about));
    }
}
