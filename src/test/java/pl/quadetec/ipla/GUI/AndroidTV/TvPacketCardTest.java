package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The Packets header of the TV home lists the backend's packets; OK on one opens its card
 * with the packet's description, its price and a row of included titles per genre; billing
 * answers unpaid, so the card offers to buy access.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvPacketCardTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void packetCardShowsDescriptionPriceAndIncludedTitles() throws Exception {
        RunApp driver = TvDriver.home();
        View header = driver.find("text/Packets");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        TvDriver.awaitText(driver, "Films packet");

        driver.doStep("click:text/Films packet");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "Comedies and dramas, all in one packet");
        assertEquals("from 19.99 PLN / 30 days", ((TextView) driver.find("id/lb_details_description_price")).getText().toString());
        assertNotNull(driver.find("text/Buy access"));
        TvDriver.awaitText(driver, "Quiet Harbour");
        TvDriver.awaitText(driver, "Laughing Matters");

        List<BackendStub.Call> content = BackendStub.calls("getPacketContent");
        assertEquals("p-movies", content.get(0).string("packetCode"));
    }
}
