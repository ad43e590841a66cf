/*
 * Logs in through BuyDriver, opens the account drawer and checks its rows and the "Recently
 * watched" list. Element [1] of resolveTarget is used as a row position in the right drawer's
 * adapter. After the row is tapped, the test waits for MediaContentActivity to show a title. It
 * then reads the stub's record of calls: the history request must carry a session token, and
 * exactly one getMediaList call may ask for m003.
 */
package pl.quadetec.ipla.GUI.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.ipla5.BuyDriver;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The right (account) drawer: a guest logs in from it, then opens "Recently watched", which lists
 * the account's watching history from the backend, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RightDrawerListsTest {

    /**
     * Runs once for the class, so both the login and the list share one stub.
     */
    @BeforeClass
    public static void startBackend() {
        // The address returned by BackendStub.start() goes into the "app.backend" system property
        // before any app screen is started.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void loggedInUserSeesRecentlyWatchedTitles() throws Exception {
        RunApp driver = BuyDriver.loggedInHome();

        // The account drawer now names the user; its history list
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        // "Viewer" shows that the drawer names the logged-in user.
        assertNotNull(driver.find("text/Viewer"));
        // Settings (fragment 17) and Help (fragment 18) light their own rows of the account drawer
        NavigationDrawerManager drawers = ((MainActivity) driver.current()).getNavigationController();
        ListView rows = driver.current().findViewById(R.id.main_screen_right_drawer);
        // The second argument is false in both lookups, and [1] of each result indexes the drawer
        // adapter.
        assertEquals("Settings", ((SubCategoryItem) rows.getAdapter().getItem(drawers.resolveTarget(17, false)[1])).getName());
        assertEquals("Help", ((SubCategoryItem) rows.getAdapter().getItem(drawers.resolveTarget(18, false)[1])).getName());
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Recently watched");
        LeftDrawerBrowseTest.awaitText(driver, MediaContentActivity.class, "City Lights Again");
        assertNotNull(driver.find("text/Night Shift S1E1"));
        List<BackendStub.Call> asked = BackendStub.calls("getLatelyWatchedContentDataList");
        assertTrue(asked.size() > 0);
        // Only the latest request is checked, so history requests made earlier in the run do not
        // matter.
        Map<String, Object> authData = asked.get(asked.size() - 1).object("authData");
        assertNotNull(authData);
        assertNotNull(authData.get("sessionToken"));
        // Counts calls whose mediaIds, read as a string, contain m003; a second fetch of that
        // media would make the count 2 and fail.
        assertEquals(1, BackendStub.calls("getMediaList").stream().filter(c -> String.valueOf(c.params.get("mediaIds")).contains("m003")).count());
    }
}
