/*
 * Opens the card of one title, taps watch later, returns to MainActivity, then opens the account
 * drawer's "Watch later" row. The list must show that title and not "Laughing Matters". The
 * getMediaList calls the stub recorded after the drawer was opened must include a new one, and the
 * latest must ask for m003. No login step runs here.
 */
package pl.quadetec.ipla.GUI.drawer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

/** A title put on "watch later" from its card is listed under Watch later in the account drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchLaterListTest {

    @BeforeClass
    public static void startBackend() {
        // Set once for the class, before openCard starts any screen.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void titleSavedOnItsCardIsListedUnderWatchLater() throws Exception {
        // openCard is given the title and the card activity it must land on.
        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        awaitText(driver, "About City Lights Again");
        driver.doStep("click:id/activity_vod_overview_watch_later_button");
        // A pause so the watch-later tap can complete before the card is left.
        driver.doStep("wait:500");
        driver.doStep("back");
        awaitActivity(driver, MainActivity.class);
        driver.doStep("wait:500");

        // Calls made so far are counted, so the assertion further down only passes if opening the
        // list asks again.
        int asked = BackendStub.calls("getMediaList").size();
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Watch later");
        LeftDrawerBrowseTest.awaitText(driver, MediaContentActivity.class, "City Lights Again");
        // A title that was never saved must stay off the list.
        assertNull(driver.find("text/Laughing Matters"));
        List<BackendStub.Call> lists = BackendStub.calls("getMediaList");
        assertTrue(lists.size() > asked);
        // String.valueOf lets the check work whether mediaIds is recorded as a list or as a
        // string.
        assertTrue(String.valueOf(lists.get(lists.size() - 1).params.get("mediaIds")).contains("m003"));
    }
}
