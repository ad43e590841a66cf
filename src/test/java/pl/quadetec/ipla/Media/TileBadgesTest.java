/*
 * Opens the "Kids" category grid through the card driver and waits until a price is shown. It then
 * finds each film's grid tile by its title. The paid tile must show the price and the lock, and
 * the free one must hide both. The first product-access request must have included the paid
 * product.
 */
package pl.quadetec.ipla.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.awaitText;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openDrawerRow;

import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** A category grid asks the backend for its films' prices and access; a guest owns none. */
@RunWith(RobolectricTestRunner.class)
public class TileBadgesTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class; the app reads the backend address from the app.backend
        // property, so it must be set before any screen loads.
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The grid tile holding the title text. */
    private static View tile(RunApp driver, String title) {
        // The title must be on screen, because the loop below calls methods on the found view.
        View v = driver.find("text/" + title);
        // Climbs from the text view to the nearest ancestor, or the view itself, that holds a lock
        // image, and takes that view as the tile.
        while (v.findViewById(R.id.media_grid_element_lock_image_top) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void paidFilmShowsItsPriceAndLockFreeFilmNeither() throws Exception {
        RunApp driver = openDrawerRow("Kids");
        // The price appears only once the access check has been answered, so the lookups below
        // wait until then.
        awaitText(driver, "9.99 PLN");

        View paid = tile(driver, "Ocean Friends");
        assertEquals("9.99 PLN", ((TextView) paid.findViewById(R.id.media_grid_element_description_price_and_validity_top)).getText().toString());
        assertTrue(paid.findViewById(R.id.media_grid_element_lock_image_top).isShown());
        View free = tile(driver, "Little Bears");
        assertEquals(View.GONE, free.findViewById(R.id.media_grid_element_lock_image_top).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.media_grid_element_description_price_and_validity_top).getVisibility());
        // Only the first recorded access check is inspected, and only for the product id m008 in
        // its products parameter.
        assertTrue(String.valueOf(BackendStub.calls("checkProductsAccess").get(0).params.get("products")).contains("m008"));
    }
}
