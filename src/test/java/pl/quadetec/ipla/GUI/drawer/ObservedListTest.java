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

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * P5-28: a logged-in user opens "Observed" from the account drawer and sees the categories the
 * observed-categories service keeps for the account (signed with the login and password hash).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ObservedListTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    static RunApp loggedIn() throws Exception {
        RunApp driver = LeftDrawerBrowseTest.homeWithDrawer("menu_bar_user_account_button_clickable_view");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Log in");
        driver.doStep("wait:1000");
        driver.doStep("type:id/login_main_edit_text_username=user@example.org");
        driver.doStep("type:id/login_main_edit_text_password=secret1");
        driver.doStep("click:id/login_main_button_login");
        for (int i = 0; i < 50 && driver.current().getClass() != MainActivity.class; i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("wait:1000");
        return driver;
    }

    @Test
    public void observedListShowsTheAccountsObservedCategories() throws Exception {
        RunApp driver = loggedIn();
        driver.doStep("click:id/menu_bar_user_account_button_clickable_view");
        driver.doStep("wait:600");
        LeftDrawerBrowseTest.tapRow(driver, R.id.main_screen_right_drawer, R.id.right_item_text, "Observed");
        LeftDrawerBrowseTest.awaitText(driver, MediaContentActivity.class, "Kids");

        List<BackendStub.Call> asked = BackendStub.calls("bookmarks");
        assertTrue(asked.size() > 0);
        assertEquals("user@example.org", asked.get(0).string("login"));
        assertNotNull(asked.get(0).string("passwdmd5"));
    }
}
