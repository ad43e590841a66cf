package pl.quadetec.ipla.GUI.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Live.LiveListActivity;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Phone browsing from the left drawer: the drawer lists the fixed sections and the backend's main
 * categories; its rows open the TV channels, a category grid and the live list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeftDrawerBrowseTest {

    /** A fresh stand-in for each start: every test is a first start on a new device. */
    @Before
    public void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /**
     * Starts the app from the launcher (accepting the start regulations and consents when it asks
     * for them) and taps the menu bar button of a drawer on the home screen.
     */
    public static RunApp homeWithDrawer(String button) throws Exception {
        RunApp driver = AccountJobsTest.home();
        driver.doStep("click:id/" + button);
        driver.doStep("wait:600");
        return driver;
    }

    public static void awaitText(RunApp driver, Class<? extends Activity> screen, String text) throws Exception {
        for (int i = 0; i < 150 && (driver.current().getClass() != screen || driver.find("text/" + text) == null); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(screen, driver.current().getClass());
        assertNotNull(text, driver.find("text/" + text));
    }

    /** Taps the row of the drawer list that shows title (a touch on the row). */
    public static void tapRow(RunApp driver, int listId, int textId, String title) throws Exception {
        ListView list = driver.current().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && title.contentEquals(text.getText())) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                driver.doStep("wait:500");
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void drawerRowsOpenChannelsCategoryGridAndLiveList() throws Exception {
        RunApp driver = homeWithDrawer("left_clickable_layout");
        // The fixed sections and the backend's main categories
        ListView drawer = driver.current().findViewById(R.id.main_screen_left_drawer);
        assertTrue(((MainActivity) driver.current()).getNavigationController().getDrawerLayout().isDrawerOpen(drawer));
        for (int i = 0; i < 50 && driver.find("text/Series") == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull(driver.find("text/TV channels"));
        assertNotNull(driver.find("text/Series"));
        // home, live, channels, packets, the three main categories (Films, Series, Kids), premium packet
        assertEquals(8, drawer.getAdapter().getCount());
        assertEquals("Kids", ((LeftMenuItem) drawer.getAdapter().getItem(6)).getTitle());
        // a guest's account drawer has no purchases row: Settings and Help still light their own rows
        NavigationDrawerManager drawers = ((MainActivity) driver.current()).getNavigationController();
        ListView rows = driver.current().findViewById(R.id.main_screen_right_drawer);
        assertEquals("Settings", ((SubCategoryItem) rows.getAdapter().getItem(drawers.resolveTarget(17, false)[1])).getName());
        assertEquals("Help", ((SubCategoryItem) rows.getAdapter().getItem(drawers.resolveTarget(18, false)[1])).getName());

        // Channels with what is on now
        int asked = BackendStub.calls("getChannelsCurrentProgram").size();
        tapRow(driver, R.id.main_screen_left_drawer, R.id.left_item_text, "TV channels");
        awaitText(driver, MediaContentActivity.class, "News 24");
        assertNotNull(driver.find("text/Sport One"));
        List<BackendStub.Call> now = BackendStub.calls("getChannelsCurrentProgram");
        assertEquals(asked + 1, now.size());
        assertEquals(Arrays.asList("c1", "c2"), now.get(asked).params.get("channelIds"));
        driver.doStep("back");

        // A category grid; both episodes are the whole category, so no further page is asked for
        driver.doStep("click:id/left_clickable_layout");
        driver.doStep("wait:600");
        int pages = BackendStub.calls("getCategoryContent").size();
        tapRow(driver, R.id.main_screen_left_drawer, R.id.left_item_text, "Series");
        awaitText(driver, MediaContentActivity.class, "Night Shift S1E1");
        assertNotNull(driver.find("text/Night Shift S1E2"));
        driver.doStep("wait:500");
        List<BackendStub.Call> asks = BackendStub.calls("getCategoryContent");
        assertEquals(pages + 1, asks.size());
        assertEquals(11, asks.get(pages).integer("catid", -1));
        driver.doStep("back");

        // Today's live transmissions
        driver.doStep("click:id/left_clickable_layout");
        driver.doStep("wait:600");
        tapRow(driver, R.id.main_screen_left_drawer, R.id.left_item_text, "Live");
        for (int i = 0; i < 50 && (driver.current().getClass() != LiveListActivity.class || driver.find("id/live_item_title") == null); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(LiveListActivity.class, driver.current().getClass());
        TextView title = (TextView) driver.find("id/live_item_title");
        assertTrue(title.getText().toString(), Arrays.asList("Opening", "Main Act", "Encore", "Closing", "Replay", "Night Set").contains(title.getText().toString()));
    }

    /** A refresh of the left menu tells its list, a moment later, that the rows changed. */
    @Test
    public void refreshNotifiesTheMenuList() throws Exception {
        RunApp driver = homeWithDrawer("left_clickable_layout");
        boolean[] changed = new boolean[1];
        ((MainActivity) driver.current()).getNavigationController().getLeftAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        LeftMenuManager.getInstance().refresh();
        driver.doStep("wait:1000");
        assertTrue(changed[0]);
    }
}
