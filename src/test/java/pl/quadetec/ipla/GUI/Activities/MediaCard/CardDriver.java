package pl.quadetec.ipla.GUI.Activities.MediaCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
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

    /** Waits up to loops x 200 ms until the spec's view is shown; null if it never is. */
    public static View awaitShown(RunApp driver, String spec, int loops) throws Exception {
        for (int i = 0; i < loops && !(driver.find(spec) != null && driver.find(spec).isShown()); i++) {
            driver.doStep("wait:200");
        }
        View v = driver.find(spec);
        return v != null && v.isShown() ? v : null;
    }

    /** Goes on until the wanted screen (loops x 200 ms), accepting the start regulations and consents where asked. */
    public static void passRulesUntil(RunApp driver, Class<?> wanted, int loops) throws Exception {
        for (int i = 0; i < loops && driver.current().getClass() != wanted; i++) {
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

    /** The app started from the phone launcher. */
    public static RunApp launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** From the launcher through the start regulations and consents to the home lists. */
    public static RunApp home() throws Exception {
        RunApp driver = launch();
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

    public static RecyclerView outerList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView hit = outerList(((ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The home screen, then the row of the left drawer with that title. */
    public static RunApp openDrawerRow(String row) throws Exception {
        RunApp driver = home();
        driver.doStep("wait:3000");
        if (driver.find("id/dialog_neg_button") != null) {
            driver.doStep("click:id/dialog_neg_button");
        }
        driver.doStep("click:id/left_clickable_layout");
        driver.doStep("wait:600");
        ListView list = driver.current().findViewById(R.id.main_screen_left_drawer);
        for (int w = 0; w < 50 && driver.find("text/" + row) == null; w++) {
            driver.doStep("wait:200");
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.left_item_text);
            if (text != null && row.contentEquals(text.getText())) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                driver.doStep("wait:500");
                return driver;
            }
        }
        throw new AssertionError("no drawer row " + row);
    }

    /** The home screen, then the card of the tile with that title. */
    public static RunApp openCard(String tile, Class<? extends Activity> card) throws Exception {
        RunApp driver = home();
        awaitText(driver, "Films");
        tapTile(driver, tile, card);
        return driver;
    }

    /** On the home screen: the user scrolls the home lists down until the tile shows, then taps it. */
    public static void tapTile(RunApp driver, String tile, Class<? extends Activity> card) throws Exception {
        RecyclerView lists = outerList(driver.current().getWindow().getDecorView());
        for (int i = 0; i < 20 && driver.find("text/" + tile) == null; i++) {
            lists.scrollBy(0, 400);
            driver.doStep("wait:200");
        }
        awaitText(driver, tile);
        // A tap does not reach the screen under an open prompt (the push prompt): it is answered first.
        if (driver.find("id/dialog_neg_button") != null) driver.doStep("click:id/dialog_neg_button");
        driver.doStep("click:text/" + tile);
        awaitActivity(driver, card);
    }
}
