package pl.quadetec.ipla.GUI.Activities.MediaCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;

/** The card tests' way in: the phone start to the home lists, then a tap on a tile. */
public final class CardDriver {

    private CardDriver() {
    }

    public static void awaitActivity(RunApp driver, Class<? extends Activity> wanted) throws Exception {
        for (int i = 0; i < 100 && driver.current().getClass() != wanted; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(wanted, driver.current().getClass());
    }

    public static void awaitText(RunApp driver, String text) throws Exception {
        for (int i = 0; i < 50 && driver.find("text/" + text) == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull("no \"" + text + "\" on screen", driver.find("text/" + text));
    }

    /** From the launcher through the start regulations and consents to the home lists. */
    public static RunApp home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunApp driver = RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The backend stand-in keeps the rules this client accepted in an earlier test of the class.
        for (int i = 0; i < 100 && driver.current().getClass() != RulesActivity.class && driver.current().getClass() != MainActivity.class; i++) {
            driver.doStep("wait:200");
        }
        if (driver.current().getClass() == RulesActivity.class) {
            driver.doStep("click:id/rules_accept_checkbox");
            driver.doStep("click:id/rules_accept_button");
            awaitActivity(driver, PrivacyRulesActivity.class);
            driver.doStep("click:id/select_all_button");
            driver.doStep("click:id/cookie_accept_button");
        }
        awaitActivity(driver, MainActivity.class);
        return driver;
    }

    /** The home screen, then the card of the tile with that title. */
    public static RunApp openCard(String tile, Class<? extends Activity> card) throws Exception {
        RunApp driver = home();
        awaitText(driver, tile);
        driver.doStep("click:text/" + tile);
        awaitActivity(driver, card);
        return driver;
    }
}
