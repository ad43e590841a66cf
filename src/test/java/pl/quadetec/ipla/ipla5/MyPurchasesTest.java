/*
 * Walks the "My purchases" screen for an account that owns packet p-movies and bundle b-choice.
 * That ownership is set up once, after the backend starts. The test opens the list and reads the
 * packet row. It visits the bundle's resign info and returns, then opens the bundle selection.
 * There it clicks three checkboxes although the bundle has two slots, and submits. Finally it
 * checks the single recorded setBundleState call for the bundle id and the two product ids saved,
 * in order. all() gathers views by id from the window's view tree.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;

/**
 * "My purchases" lists what the account owns (set by this test; billing sells
 * nothing): a packet and a choose-your-own bundle. The bundle's resign information opens the info
 * screen; "Change" opens the selection, which holds no more items than the bundle's slots and
 * saves the choice to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPurchasesTest {

    /**
     * The backend address must be in the system property, and the owned products recorded, before
     * the app starts and asks what the account owns.
     */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        BuyDriver.own("p-movies", "b-choice");
    }

    /**
     * Depth-first walk: it adds v if its id matches, then recurses into each child in order, so
     * matches come out in layout order. The same list is filled and returned, which lets a caller
     * pass a fresh list inline.
     */
    static List<View> all(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, found);
        }
        return found;
    }

    @Test
    public void packetAndBundleAreListedAndTheBundleChoiceIsSaved() throws Exception {
        RunApp driver = BuyDriver.myPurchases();
        CardDriver.awaitActivity(driver, MyPurchaseActivity.class);
        CardDriver.awaitText(driver, "Choose two packets");
        assertEquals("Films packet", BuyDriver.text(driver, "possession_item_name"));
        assertEquals("Active: no time limit", BuyDriver.text(driver, "possession_item_valid_to"));

        driver.doStep("click:id/bundle_item_resign_info");
        CardDriver.awaitActivity(driver, InfoActivity.class);
        assertNotNull(driver.find("text/You can resign from the bundle at the end of each paid period."));
        driver.doStep("back");

        CardDriver.awaitActivity(driver, MyPurchaseActivity.class);
        driver.doStep("click:id/bundle_item_change_button");
        CardDriver.awaitActivity(driver, BundleSelectionActivity.class);
        CardDriver.awaitText(driver, "Any two packets of your choice");
        // One checkbox per offered packet, three in all.
        List<View> boxes = all(driver.current().getWindow().getDecorView(), R.id.bundle_item_checkbox, new ArrayList<>());
        assertEquals(3, boxes.size());
        // The clicks go to indices 0, 2 and then 1. After the first two, both slots are taken, so
        // the third click is the one over the limit. It raises the toast, and the saved list still
        // holds only two products.
        for (int i : new int[]{0, 2, 1}) {
            // The checkboxes are collected again before every click, so each click reaches the
            // view shown at that moment rather than one from an earlier pass.
            all(driver.current().getWindow().getDecorView(), R.id.bundle_item_checkbox, new ArrayList<>()).get(i).performClick();
            // Gives the selection 200 ms to settle before the next click.
            driver.doStep("wait:200");
        }
        assertEquals("You have chosen more items than the bundle allows", ShadowToast.getTextOfLatestToast());
        driver.doStep("click:id/bundle_selection_purchase_button");

        CardDriver.awaitActivity(driver, MyPurchaseActivity.class);
        CardDriver.awaitText(driver, "Sport packet");
        List<BackendStub.Call> saved = BackendStub.calls("setBundleState");
        // Submitting saves once, not once per click.
        assertEquals(1, saved.size());
        assertEquals("b-choice", saved.get(0).string("bundleId"));
        // The products parameter is a list of maps, each carrying the product's id. The order
        // checked is p-movies, then p-sport.
        List<?> chosen = (List<?>) saved.get(0).params.get("products");
        assertEquals(2, chosen.size());
        assertEquals("p-movies", ((Map<?, ?>) chosen.get(0)).get("id"));
        assertEquals("p-sport", ((Map<?, ?>) chosen.get(1)).get("id"));
    }
}
