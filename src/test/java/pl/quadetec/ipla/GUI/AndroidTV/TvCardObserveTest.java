package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

import net.minidev.json.JSONArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * On a logged-in TV, a film's card observes the film's category (the backend's
 * observed-categories service stores it, the label flips to "Stop observing") and puts the film on
 * the watch-later list (the label flips to "Remove from watch later").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvCardObserveTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void observeAndWatchLaterFlipTheirLabels() throws Exception {
        RunApp driver = TvDriver.home();
        AccountManager.getInstance().getLoginHelper().login("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, null);
        for (int i = 0; i < 50 && !AccountManager.getInstance().isLoggedIn(); i++) {
            driver.doStep("wait:200");
        }
        driver.doStep("click:text/Summer Laughs");
        TvDriver.awaitActivity(driver, MediaCardActivity.class);
        TvDriver.awaitText(driver, "observe");
        // The details stand on an opaque backdrop (the theme's until the poster comes), not a see-through one.
        Drawable backdrop = driver.current().getWindow().getDecorView().getBackground();
        assertTrue(!(backdrop instanceof ColorDrawable) || ((ColorDrawable) backdrop).getAlpha() == 255);

        driver.doStep("click:text/observe");
        TvDriver.awaitText(driver, "Stop observing");
        List<BackendStub.Call> bookmarks = BackendStub.calls("bookmarks");
        assertEquals("<tasks><add catid=\"101\"/></tasks>", bookmarks.get(bookmarks.size() - 1).string("xml"));
        assertTrue(((JSONArray) BackendStub.data().object("favourites").get("1")).contains("101"));

        driver.doStep("click:text/Watch later");
        TvDriver.awaitText(driver, "Remove from watch later");
        assertNotNull(driver.find("text/Stop observing"));
    }
}
