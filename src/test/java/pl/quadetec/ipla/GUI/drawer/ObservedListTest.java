package pl.quadetec.ipla.GUI.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.ipla5.BuyDriver;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A logged-in user observes a series from an episode's card and finds it, with what the account
 * observed before, under "Observed" in the account drawer: both go through the old form-post
 * observed-categories service, signed with the login and password hash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ObservedListTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void observingASeriesPutsItOnTheObservedList() throws Exception {
        BuyDriver.loggedInHome();
        // The card of an episode observes its series
        RunApp driver = CardDriver.openCard("Night Shift S1E1", VodOverviewMobileActivity.class);
        CardDriver.awaitText(driver, "About Night Shift S1E1");
        driver.doStep("click:id/activity_vod_overview_category_options_observe_button");
        for (int i = 0; i < 25 && !"Added to favourites".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.doStep("wait:200");
        }
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        List<BackendStub.Call> asked = BackendStub.calls("bookmarks");
        assertEquals("user@example.org", asked.get(asked.size() - 1).string("login"));
        assertNotNull(asked.get(asked.size() - 1).string("passwdmd5"));
        assertTrue(asked.get(asked.size() - 1).string("xml").contains("<add catid=\"11\"/>"));

        // The account drawer's Observed list shows it beside what the account observed before
        driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_user_account_button_clickable_view");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Observed");
        LeftDrawerBrowseTest.awaitText(driver, MediaContentActivity.class, "Series");
        assertNotNull(driver.find("text/Kids"));
    }
}
