package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/**
 * A category grid opened from the left drawer offers its sub-categories, sort orders
 * and filters; each choice reloads the grid with what the user picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridNavigationTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The tile titles of the grid, top to bottom, left to right. */
    static List<String> tiles(RunApp driver) {
        List<View> found = new ArrayList<>();
        collect(driver.current().getWindow().getDecorView(), found);
        found.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> titles = new ArrayList<>();
        for (View v : found) {
            titles.add(((TextView) v).getText().toString());
        }
        return titles;
    }

    static void collect(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.media_grid_element_description_title_top) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Taps a header button of the grid, then the row of the choice screen with that text. */
    static void choose(RunApp driver, String button, String row) throws Exception {
        driver.doStep("click:id/" + button);
        awaitActivity(driver, FilterActivity.class);
        awaitText(driver, row);
        driver.doStep("click:text/" + row);
    }

    static BackendStub.Call lastContentCall() {
        List<BackendStub.Call> calls = BackendStub.calls("getCategoryContent");
        return calls.get(calls.size() - 1);
    }

    /** The tiles on screen are the first ones of wanted, in that order (the rest lie below the fold). */
    static void awaitTiles(RunApp driver, List<String> wanted) throws Exception {
        for (int i = 0; i < 50 && !shows(tiles(driver), wanted); i++) {
            driver.doStep("wait:200");
        }
        assertEquals(wanted.subList(0, Math.min(wanted.size(), tiles(driver).size())), tiles(driver));
        assertTrue(shows(tiles(driver), wanted));
    }

    static boolean shows(List<String> shown, List<String> wanted) {
        return shown.size() >= Math.min(2, wanted.size()) && shown.size() <= wanted.size()
                && shown.equals(wanted.subList(0, shown.size()));
    }

    @Test
    public void subCategorySortAndFilterReloadTheGrid() throws Exception {
        RunApp driver = openDrawerRow("Films");
        awaitActivity(driver, MediaContentActivity.class);
        // the category's default sort order (A-Z) from the start
        awaitTiles(driver, Arrays.asList("City Lights Again", "Laughing Matters", "Mountain Story", "Quiet Harbour", "Summer Laughs", "The Long Road"));
        assertEquals("title", lastContentCall().object("collection").get("value"));
        assertEquals("ALL", ((TextView) driver.find("id/media_content_subcategories_button")).getText().toString());
        assertTrue(driver.find("id/media_content_sort_button").isShown());
        assertTrue(driver.find("id/media_content_filter_button").isShown());

        // a sub-category: only its titles, asked for under its own id
        choose(driver, "media_content_subcategories_button", "Drama");
        awaitActivity(driver, MediaContentActivity.class);
        awaitTiles(driver, Arrays.asList("Mountain Story", "Quiet Harbour", "The Long Road"));
        assertEquals("Drama", ((TextView) driver.find("id/media_content_subcategories_button")).getText().toString());
        assertEquals(102, lastContentCall().integer("catid", -1));

        // another sort order: the same titles, newest first
        choose(driver, "media_content_sort_button", "Newest");
        awaitActivity(driver, MediaContentActivity.class);
        awaitTiles(driver, Arrays.asList("The Long Road", "Quiet Harbour", "Mountain Story"));
        assertEquals("publicationDate", lastContentCall().object("collection").get("value"));

        // a filter: only the family title of the sub-category is left
        driver.doStep("click:id/media_content_filter_button");
        awaitActivity(driver, FilterActivity.class);
        awaitText(driver, "Family");
        driver.doStep("click:text/Family");
        driver.doStep("click:id/category_filter_fragment_show_layout_expanded");
        awaitActivity(driver, MediaContentActivity.class);
        awaitTiles(driver, Arrays.asList("Mountain Story"));
        assertNull(driver.find("text/Quiet Harbour"));
        BackendStub.Call filtered = lastContentCall();
        assertEquals(102, filtered.integer("catid", -1));
        java.util.Map<?, ?> filter = (java.util.Map<?, ?>) ((List<?>) filtered.params.get("filters")).get(0);
        assertEquals("genres", filter.get("type"));
        assertEquals(Arrays.asList("family"), filter.get("value"));
    }

    @Test
    public void switchingPanelsReplacesTheChoiceList() throws Exception {
        RunApp driver = openDrawerRow("Films");
        awaitActivity(driver, MediaContentActivity.class);
        awaitTiles(driver, Arrays.asList("City Lights Again", "Laughing Matters", "Mountain Story", "Quiet Harbour", "Summer Laughs", "The Long Road"));

        // sort orders first, then the sub-category tab of the same screen: only the sub-categories stay
        driver.doStep("click:id/media_content_sort_button");
        awaitActivity(driver, FilterActivity.class);
        awaitText(driver, "Newest");
        driver.doStep("click:id/category_fragment_subcategories_panel_layout");
        awaitText(driver, "Drama");
        FilterActivity screen = (FilterActivity) driver.current();
        assertTrue(screen.getSubCategoryFragment().isAdded());
        assertEquals(false, screen.getCollectionFragment().isAdded());
    }
}
