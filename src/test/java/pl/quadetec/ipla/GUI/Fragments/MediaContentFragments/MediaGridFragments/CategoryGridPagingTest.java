/*
 * Adds 33 generated titles to the stub's Kids category and opens it from the left drawer. The test
 * checks that the first getCategoryContent call asks for category 12 at offset 0 with limit 30, so
 * the last generated title is not loaded yet. It then scrolls the shown RecyclerView until that
 * title appears. Exactly one more call must follow, for offset 30 and limit 30. grid() finds the
 * RecyclerView to scroll.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.minidev.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitActivity;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

/**
 * A category longer than one page shows its first page; scrolling the grid to its end asks
 * the backend for the next page (offset after the first) and the remaining titles appear.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridPagingTest {

    /** The Kids category gets 33 more titles: 35 in all, more than one page of the grid. */
    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        List<Object> media = BackendStub.data().array("media");
        for (int i = 1; i <= 33; i++) {
            JSONObject item = new JSONObject();
            // Ids run "m901" to "m933" and titles "Puppet Show 01" to "Puppet Show 33", the last
            // one being what the test looks for.
            item.put("id", String.format("m9%02d", i));
            item.put("cpid", 1);
            item.put("title", String.format("Puppet Show %02d", i));
            item.put("description", "A puppet show");
            item.put("duration", 600);
            item.put("publicationDate", "2016-01-01T10:00:00Z");
            item.put("genres", java.util.Arrays.asList("kids"));
            item.put("mediaType", "movie");
            // Ties each item to category 12, the catid the test expects in the calls.
            item.put("_categoryId", "12");
            media.add(item);
        }
    }

    static RecyclerView grid(View v) {
        // Only a shown RecyclerView counts, so a hidden one is skipped; the first found in
        // depth-first order wins.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView hit = grid(((ViewGroup) v).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        RunApp driver = openDrawerRow("Kids");
        awaitActivity(driver, MediaContentActivity.class);
        awaitText(driver, "Little Bears");
        driver.doStep("wait:500");
        List<BackendStub.Call> asked = BackendStub.calls("getCategoryContent");
        // The newest call is taken as this grid's first page.
        BackendStub.Call first = asked.get(asked.size() - 1);
        assertEquals(12, first.integer("catid", -1));
        assertEquals(0, first.integer("offset", -1));
        int limit = first.integer("limit", -1);
        assertEquals(30, limit);
        // With 35 titles and a page of 30, the last title is not on the first page.
        assertNull(driver.find("text/Puppet Show 33"));

        RecyclerView grid = grid(driver.current().getWindow().getDecorView());
        assertNotNull(grid);
        // Up to 20 scrolls of 3000 px with waits between them, stopping once the title is found.
        for (int i = 0; i < 20 && driver.find("text/Puppet Show 33") == null; i++) {
            grid.scrollBy(0, 3000);
            driver.doStep("wait:300");
        }
        assertNotNull(driver.find("text/Puppet Show 33"));
        List<BackendStub.Call> now = BackendStub.calls("getCategoryContent");
        // Exactly one more request, so reaching the end did not ask twice.
        assertEquals(asked.size() + 1, now.size());
        BackendStub.Call next = now.get(now.size() - 1);
        assertEquals(12, next.integer("catid", -1));
        // The second page starts where the first ended: offset 30 for items 30 to 34.
        assertEquals(limit, next.integer("offset", -1));
        assertEquals(limit, next.integer("limit", -1));
    }
}
