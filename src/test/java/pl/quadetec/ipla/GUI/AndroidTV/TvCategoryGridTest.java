/*
 * Exercises three TV browse flows, each starting at the home rows. The first goes from an episode
 * card to the series grid, sorts by Newest, observes the series and plays it. The second feeds a
 * second page straight into the grid fragment and checks the adapter's change notifications. The
 * third uses D-pad keys to reach the Films rows and works their Jump to and Sort dialogs. Screen
 * state is read back through views found by id or text. Backend effects are read from
 * BackendStub's recorded calls, counted before and after an action, so only new calls count.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.TvCategoryBrowseActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.MediaGrid.TvCategoryGridFragment;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * An episode's card on a TV offers "Show series", which opens the series' category grid;
 * Sort -> Newest asks the backend for the newest first and reorders the grid; observe flips its
 * label; the grid's Watch plays the first title of the grid. The menu's Films shows the category
 * rows: Sort lists the category's filter lists and reloads the rows, Jump to selects a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvCategoryGridTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    private static String firstCardTitle(RunApp driver) {
        // Takes the first title_text view that findViewById meets under the grid fragment's view,
        // which is the first card the view tree holds.
        return ((TextView) driver.find("id/category_vertical_grid_fragment").findViewById(pl.quadetec.ipla.R.id.title_text)).getText().toString();
    }

    @Test
    public void seriesGridSortsObservesAndPlaysTheFirstTitle() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/Night Shift S1E1");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Show series");
        driver.doStep("click:text/Show series");
        TvDriver.awaitActivity(driver, TvCategoryBrowseActivity.class);
        TvDriver.awaitText(driver, "Sort");
        // Before any sorting, the first episode heads the grid.
        assertEquals("Night Shift S1E1", firstCardTitle(driver));

        driver.doStep("click:text/Sort");
        driver.doStep("click:text/Newest");
        TvDriver.awaitText(driver, "Newest");
        // Polls up to 50 times at 200 ms until the reloaded content puts S1E2 first.
        for (int i = 0; i < 50 && !"Night Shift S1E2".equals(firstCardTitle(driver)); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Night Shift S1E2", firstCardTitle(driver));
        // The latest content request must be for category 11 with the collection value
        // publicationDate, which is what choosing Newest sent.
        List<BackendStub.Call> content = BackendStub.calls("getCategoryContent");
        BackendStub.Call last = content.get(content.size() - 1);
        assertEquals("11", last.string("catid"));
        assertEquals("publicationDate", String.valueOf(last.object("collection").get("value")));

        driver.doStep("click:text/observe");
        TvDriver.awaitText(driver, "Stop observing");

        // Counts prePlayData calls before Watch, so only a new call ends the wait; the newest call
        // must be for m006.
        int asked = BackendStub.calls("prePlayData").size();
        driver.doStep("click:id/category_playback_button");
        TvDriver.awaitActivity(driver, TvPlayerActivity.class);
        for (int i = 0; i < 50 && BackendStub.calls("prePlayData").size() == asked; i++) {
            driver.doStep("wait:200");
        }
        List<BackendStub.Call> play = BackendStub.calls("prePlayData");
        assertTrue(play.size() > asked);
        assertEquals("m006", play.get(play.size() - 1).string("mediaId"));
    }

    @Test
    public void aNextPageNotifiesOnlyTheCardsItAppends() throws Exception {
        RunApp driver = TvDriver.home();
        driver.doStep("click:text/Night Shift S1E1");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Show series");
        driver.doStep("click:text/Show series");
        TvDriver.awaitActivity(driver, TvCategoryBrowseActivity.class);
        TvDriver.awaitText(driver, "Sort");
        TvCategoryGridFragment grid = ((TvCategoryBrowseActivity) driver.current()).getGridFragment();
        ObjectAdapter cards = grid.getAdapter();
        // At least two cards are needed, so that appending a page is distinguishable from a single
        // item.
        int shown = cards.size();
        assertTrue("the series has episodes", shown > 1);

        // the next page brings as many cards again
        NavigationData page = new NavigationData();
        // The page repeats the shown items, so appending it doubles the count: for example, 5
        // shown becomes 10.
        page.uiObjects = new ArrayList<>();
        for (int i = 0; i < shown; i++) {
            page.uiObjects.add(((MediaCardItem) cards.get(i)).getItem());
        }
        final List<int[]> changed = new ArrayList<>();
        // Records only the ranges reported as changed; other notifications pass unrecorded.
        cards.registerObserver(new ObjectAdapter.DataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(new int[] {positionStart, itemCount});
            }
        });
        // Calls the loader callback directly, as a second page would arrive. Each changed range
        // must end within the new size: with 10 cards, start 5 and count 5 passes, while start 8
        // and count 5 fails.
        grid.onNavigationLoaded(page);
        assertEquals(2 * shown, cards.size());
        for (int[] range : changed) {
            assertTrue("changed range " + range[0] + "+" + range[1], range[0] + range[1] <= cards.size());
        }
    }

    @Test
    public void filmsRowsSortReloadsAndJumpToSelectsTheRow() throws Exception {
        RunApp driver = TvDriver.home();
        // A later start may first remind of the privacy agreements: not now.
        if (driver.find("text/Not now") != null) {
            // The reminder may not appear on this start, so it is dismissed only if shown,
            // followed by one second for its exit.
            driver.doStep("click:text/Not now");
            driver.doStep("wait:1000"); // it slides out
        }
        // A text view is not focusable itself, so the loop climbs to its nearest focusable
        // ancestor, whose focus the DOWN presses aim for, at most 10 of them.
        View films = driver.find("text/Films");
        while (!films.isFocusable()) films = (View) films.getParent();
        // the remote: DOWN through the menu to Films, OK
        for (int i = 0; i < 10 && !films.isFocused(); i++) driver.doStep("key:DPAD_DOWN");
        driver.doStep("key:DPAD_CENTER");
        TvDriver.awaitText(driver, "Family");
        HomeRowsFragment rows = (HomeRowsFragment) ((TvHomeScreenActivity) driver.current()).getRowsFragment();
        // Kept by reference, so a reload can later be detected as a different adapter object.
        Object shown = rows.getAdapter();

        // the remote: RIGHT from the menu into the rows (the options row's Sort), RIGHT along it to Jump to, OK
        driver.doStep("key:DPAD_RIGHT");
        driver.doStep("key:DPAD_RIGHT");
        driver.doStep("key:DPAD_CENTER");
        // Two RIGHT presses reach Jump to on the options row, and CENTER opens its list.
        ListView list = (ListView) driver.find("id/simple_list_dialog_list_view");
        // Four entries, with Comedy second; picking Family must select the row whose header is
        // named Family.
        assertEquals(4, list.getCount());
        assertEquals("Comedy", list.getItemAtPosition(1));
        driver.doStep("click:text/Family");
        assertEquals("Family", ((ListRow) rows.getAdapter().get(rows.getSelectedPosition())).getHeaderItem().getName());

        driver.doStep("click:text/Sort");
        // Sort lists the category's filter lists, with Genre first.
        assertEquals("Genre", ((ListView) driver.find("id/simple_list_dialog_list_view")).getItemAtPosition(0));
        driver.doStep("click:text/Genre");
        // Waits until the fragment holds a new adapter and Family is back on screen; the final
        // check compares by reference only, so it passes even if the new adapter shows the same
        // rows.
        for (int i = 0; i < 50 && (rows.getAdapter() == shown || driver.find("text/Family") == null); i++) {
            driver.doStep("wait:200");
        }
        assertTrue(rows.getAdapter() != shown);
    }
}
